package com.ixleria.klibrary.ui.android.image;

/**
 * The reader's image manager. The reader shows the text of a book only, so there are no images to
 * load or cache; covers in the book list are loaded by the app itself.
 */
public class ZLAndroidImageManager {
}
