package com.telrero.branorex;

import android.provider.Settings;

/**
 * The app as Robolectric starts it in tests: the host gives the device the Android id that a
 * real device has, before the app reads it.
 */
public class TestMainApp extends MainApp {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d7e3a4b60");
        super.onCreate();
    }
}
