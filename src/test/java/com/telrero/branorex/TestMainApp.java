package com.telrero.branorex;

import android.os.Environment;
import android.provider.Settings;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app as Robolectric starts it in tests: the host gives the device the Android id that a
 * real device has, and its mounted shared storage (one for the whole run, as the app keeps the
 * storage paths it read first), before the app reads them.
 */
public class TestMainApp extends MainApp {

    private static Path sdcard;

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d7e3a4b60");
        try {
            if (sdcard == null) sdcard = Files.createTempDirectory("sdcard");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
