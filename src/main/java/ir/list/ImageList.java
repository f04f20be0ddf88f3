/*
 * Mutable holder for one row of images, made of six String fields with plain accessors that pass
 * values through unchanged, with no parsing or validation. The like field is a String too, so any
 * numeric use needs parsing by the caller.
 */
package ir.list;

/**
 * A row of the images table.
 */
public class ImageList {

    private String id;
    private String name;
    private String description;
    private String like;
    private String username;
    private String foodId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFoodId() {
        return foodId;
    }
}
