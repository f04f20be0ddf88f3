/*
 * Holds one library book as four Strings: id, title, cover image name and file. The catalog sync
 * stores the remote file address in file. After a download, the stored row's file holds the
 * absolute local path of the saved book, as LibraryTest checks.
 */
package ir.list;

/**
 * A book of the library: cover image name and file address (or local path once downloaded).
 */
public class LibraryList {

    private String id;
    private String title;
    private String image;
    private String file;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
