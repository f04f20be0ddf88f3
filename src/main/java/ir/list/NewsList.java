/*
 * Holds one news item's title and text, exposed through getters only.
 */
package ir.list;

/**
 * A row of the news table.
 */
public class NewsList {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
