/*
 * Holds process-wide static setup for the reader. init stores the Application, then builds the
 * config, the image manager, the library and the image loader, in that order. The library() and
 * getContext() getters return null until init has run, so init must be called first.
 */
package com.ixleria.klibrary.ui.android.library;

import android.app.Application;
import android.content.Context;

import com.ixleria.android.kooreader.config.ConfigShadow;
import com.ixleria.klibrary.ui.android.image.ZLAndroidImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EPubApplication {

    public static Application application;

    private static ZLAndroidLibrary myLibrary;

    private static ConfigShadow myConfig;

    public static void init(Application application) {
        EPubApplication.setApplication(application);
        initConfig(application);
    }

    private static void initConfig(Application application) {
        try {
            // Loads the AsyncTask class on this thread before the rest of the setup runs. Any
            // failure here is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        myConfig = new ConfigShadow(application);

        new ZLAndroidImageManager();

        myLibrary = new ZLAndroidLibrary(application);

        initImageLoader();
    }

    private static void setApplication(Application application) {
        EPubApplication.application = application;
    }

    public static final ZLAndroidLibrary library() {
        return myLibrary;
    }

    public static Context getContext() {
        return application;
    }

    private static void initImageLoader() {
        // Relies on application already being set, which init guarantees by calling setApplication
        // before initConfig.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(application);
        ImageLoader.getInstance().init(config);
    }
}
