/*
 * Stores the Application it is constructed with in a final field; nothing in this class reads it
 * back.
 */
package com.ixleria.klibrary.ui.android.library;

import android.app.Application;

/**
 * The reader's library object, kept by EPubApplication; it holds the application it was made for.
 */
public class ZLAndroidLibrary {

    private final Application myApplication;

    public ZLAndroidLibrary(Application application) {
        myApplication = application;
    }
}
