/*
 * Shows short toasts, with or without a gravity and pixel offsets, and returns without doing
 * anything when the context is null. showLooperToast posts the call to the main looper, so
 * background threads can use it.
 */
package branorex.telrero.com.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, also from threads other than the main one.
 */
public final class IToastUtils {

    private IToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text, int gravity, int xOffset, int yOffset) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** Shows the toast on the main thread, whatever thread calls it. */
    public static void showLooperToast(final Context context, final String text) {
        // A new Handler on the main looper is made for each call. The toast is created when the
        // main thread runs the posted task, not by the time this method returns.
        new Handler(Looper.getMainLooper()).post(() -> showToast(context, text));
    }
}
