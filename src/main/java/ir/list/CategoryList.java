/*
 * Carries one category row's id, title, image name, parent and code as strings, with no checks or
 * conversions.
 */
package ir.list;

/**
 * A category row (category and amozesh tables).
 */
public class CategoryList {

    /**
     * Every field starts null until its setter runs.
     */
    private String id;
    private String title;
    private String image;
    private String parent;
    private String code;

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

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getCode() {
        return code;
    }
}
