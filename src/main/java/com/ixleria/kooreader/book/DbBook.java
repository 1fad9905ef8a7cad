package com.ixleria.kooreader.book;

/**
 * Log tag for the reader's stored book records (current book, reading progress).
 */
public class DbBook {
}
