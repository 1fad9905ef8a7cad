/*
 * Changes a view's margins in place and asks for a new layout pass so that they take effect. Views
 * whose layout params carry no margins are left untouched.
 */
package branorex.telrero.com.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View layout helpers.
 */
public final class IViewUtils {

    private IViewUtils() {
    }

    /** Sets the view's margins in pixels, where its layout params have margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
