/*
 * Holds one gallery image row as Resaneh reads it from the answer: its id, image name, numeric
 * code and the id of its gallery, with plain getters and setters.
 */
package ir.lanbetec;

/**
 * An image of a gallery.
 */
public class GalleryImageList {

    private String id;
    private String image;
    /**
     * An int, so it reads 0 until setCode runs.
     */
    private int code;
    private String galleryId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }
}
