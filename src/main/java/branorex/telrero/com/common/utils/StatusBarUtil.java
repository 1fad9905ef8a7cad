/*
 * Sets the shade of the status bar icons through the decor view's light-status-bar flag, which
 * exists only from API 23, and sets the bar colour through the window. The type returned by the
 * one-argument StatusBarLightMode gates the two mode calls that take a type, so a caller holding
 * TYPE_NONE gets no change.
 */
package branorex.telrero.com.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode. StatusBarLightMode(activity) tells which mode this system
 * supports (0: none, 3: Android 6.0 and later); the other calls take that type back.
 */
public final class StatusBarUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ANDROID_M = 3;

    private StatusBarUtil() {
    }

    /** Sets dark icons on a light bar where it can and returns the type that did it. */
    public static int StatusBarLightMode(Activity activity) {
        // Below API 23 nothing is changed and TYPE_NONE is returned.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return TYPE_NONE;
        }
        StatusBarLightMode(activity, TYPE_ANDROID_M);
        return TYPE_ANDROID_M;
    }

    /** Dark icons (light bar) for the given type. */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (activity != null && type == TYPE_ANDROID_M) {
            View decor = activity.getWindow().getDecorView();
            // OR adds this flag and keeps the other flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light icons (dark bar) for the given type. */
    public static void StatusBarDarkMode(Activity activity, int type) {
        if (activity != null && type == TYPE_ANDROID_M) {
            View decor = activity.getWindow().getDecorView();
            // AND with the inverse clears only this flag and leaves the other visibility flags as
            // they were.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Colours the bar with a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        // A window colour shows only when the window draws the system bar backgrounds, so this
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /** Lays the content out behind a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This replaces all visibility flags, so a light-status-bar flag set earlier is cleared.
        // Call StatusBarLightMode after this call to keep dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
