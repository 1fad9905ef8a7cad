/*
 * A mutable pair: the path is fixed at construction while setTitle may replace the title later;
 * neither value is checked for null.
 */
package com.ixleria.kooreader.book;

/**
 * One ePub file on disk and the title it is shown under.
 */
public class Book {

    private final String path;

    private String title;

    public Book(String path, String title) {
        this.path = path;
        this.title = title;
    }

    /**
     * The ePub file's full path.
     */
    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
