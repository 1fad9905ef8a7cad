/*
 * Turns a file path into a Book by opening it with EPubArchive and reading the package title, and
 * defers bind callbacks through a main-looper Handler. Nothing is cached, so each lookup reopens
 * the file.
 */
package com.ixleria.android.kooreader.libraryService;

import android.content.Context;
import android.os.Handler;

import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.formats.epub.EPubArchive;

import java.io.File;
import java.io.IOException;

/**
 * The reader's book collection as the app sees it. Books are read straight from their ePub files,
 * so there is no library service to bind: bindToService runs its action on the main thread, after
 * the current message, as a service connection's callback would.
 */
public class BookCollectionShadow {

    /**
     * onBindAction runs on the context's main looper, never inline, so callers may use the
     * collection and the UI from it.
     */
    public void bindToService(Context context, Runnable onBindAction) {
        new Handler(context.getMainLooper()).post(onBindAction);
    }

    /**
     * The book in the ePub at path, titled with its dc:title (or the file name when it has none);
     * null when path is null, the file is missing or it is no ePub.
     */
    public Book getBookByFile(String path) {
        // isFile is false for directories as well as for missing paths, so both return null before
        // any zip is opened.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (EPubArchive archive = EPubArchive.open(path)) {
            String title = archive.readTitle();
            if (title == null) {
                String name = new File(path).getName();
                int dot = name.lastIndexOf('.');
                // The fallback title strips only the last extension: "novel.v2.epub" gives
                // "novel.v2", while a name like ".epub" (dot at index 0) or one with no dot is
                // kept whole.
                title = dot > 0 ? name.substring(0, dot) : name;
            }
            return new Book(path, title);
        } catch (IOException e) {
            return null;
        }
    }
}
