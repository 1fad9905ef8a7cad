/*
 * Prepares each test process before MainApp.onCreate runs. It writes an Android id into the
 * settings, nulls the static fields listed in SINGLETONS by reflection, and sets ButterKnife's
 * click debounce flag back on. It also removes the default uncaught exception handler and points
 * the shadow external storage at one mounted temp folder. All of this happens before
 * super.onCreate, so the app builds its singletons anew and reads storage from this state.
 */
package com.telrero.branorex;

import android.os.Environment;
import android.provider.Settings;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The app as Robolectric starts it in tests: the host gives the device the Android id that a
 * real device has, and its mounted shared storage (one for the whole run, as the app keeps the
 * storage paths it read first), before the app reads them. Each test is a new process: the app's
 * singletons, which Robolectric keeps from the test before (holding that test's preferences and
 * databases), start empty, and so does the crash handler (the reader's ends the process), and
 * ButterKnife takes clicks again (a click the test before ended on left them off until a frame
 * that test's looper never ran).
 */
public class TestMainApp extends MainApp {

    /** Class and static field of each singleton bound to a context. */
    private static final String[][] SINGLETONS = {
            {"com.telrero.branorex.utils.ISpUtil", "spUtil", "sp", "edit"},
            {"com.telrero.branorex.utils.sp.ISpUtil", "defaultSharedPreference"},
            {"com.ixleria.android.util.sp.ISpUtil", "defaultSharedPreference"},
            {"com.telrero.branorex.db.DBHelper", "dbHelper"},
            {"com.telrero.branorex.db.dao.impl.AudioDaoImpl", "audioDao"},
            {"com.telrero.branorex.db.dao.impl.VideoDaoImpl", "videoDao"},
            {"branorex.telrero.com.common.db.BookDBHelper", "dbHelper"},
            {"branorex.telrero.com.common.db.dao.impl.EPubDaoImpl", "ePubDao"},
            {"branorex.telrero.com.common.db.dao.impl.EPubCurrentDaoImpl", "ePubDao"},
            {"com.telrero.branorex.utils.easyhttp.EasyHttpsRequester", "appContext"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
    };

    /**
     * This field is static, so it outlives each application instance and every test gets the same
     * folder.
     */
    private static Path sdcard;

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c1d7e3a4b60");
        try {
            // The folder is created only on the first onCreate of the run.
            if (sdcard == null) sdcard = Files.createTempDirectory("sdcard");
            for (String[] singleton : SINGLETONS) {
                // Index 0 of each row is the class name and every later entry is a static field of
                // it. The first row therefore clears three fields: spUtil, sp and edit.
                for (int i = 1; i < singleton.length; i++) {
                    Field field = Class.forName(singleton[0]).getDeclaredField(singleton[i]);
                    field.setAccessible(true);
                    // The first null is the target object, which is ignored for a static field;
                    // the second null is the value.
                    field.set(null, null);
                }
            }
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (IOException e) {
            // Only createTempDirectory throws IOException here. A class or field named in
            // SINGLETONS that does not exist ends up in the ReflectiveOperationException branch.
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Null clears the handler the previous test's application left in place. super.onCreate
        // below runs afterwards and may set one again.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        // MEDIA_MOUNTED makes the temp folder count as present shared storage for code that checks
        // the state before using the path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
