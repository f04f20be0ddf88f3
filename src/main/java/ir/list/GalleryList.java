/*
 * Plain data holder for one gallery row. Its four fields are read and written only through their
 * own getter and setter, which store and return values exactly as given, with no checks, so null
 * and any code value are kept.
 */
package ir.list;

/**
 * A gallery row, with one of its images as the sample shown in the grid.
 */
public class GalleryList {

    private String id;
    private String title;
    private int code;
    private String sampleImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }
}
