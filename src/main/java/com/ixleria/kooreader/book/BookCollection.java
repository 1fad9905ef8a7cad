package com.ixleria.kooreader.book;

/**
 * The reader's book collection state.
 */
public class BookCollection {

    /**
     * The epub id of the book last opened in the reader; null until one is opened.
     */
    public static Integer ePubId;
}
