/*
 * Immutable pair of a feed post's title and its HTML description, set once in the constructor and
 * only read afterwards.
 */
package ir.navbutton;

/**
 * One post of a feed: its title and its HTML content.
 */
public class DataModel {

    private String title;
    private String description;

    public DataModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
