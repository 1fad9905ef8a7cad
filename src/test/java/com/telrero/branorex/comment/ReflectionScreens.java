/*
 * Helpers that the reflection tests share, reaching the screens as a user would. list() logs in
 * USER and waits for its two rows, and detail() taps one of those rows and builds the detail
 * screen it started. pull() fires the list's refresh listener, and tap() clicks a view and then
 * runs the main looper.
 */
package com.telrero.branorex.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.mvp.ui.activity.CommentDetailActivityV2;
import com.telrero.branorex.mvp.ui.activity.CommentListActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The reflection screens as a user reaches them: the list, then a tapped row's detail. */
final class ReflectionScreens {
    /**
     * A string, as AppTestSupport.loginAs takes it.
     */
    static final String USER = "7";

    private ReflectionScreens() {
    }

    /** The list of user 7 (logged in), loaded: 晨間禪坐 (no reflection yet), 金剛經共修. */
    static CommentListActivity list() {
        AppTestSupport.loginAs(USER);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.commentRecyclerview);
        AppTestSupport.waitFor("the reflections list", () -> rows.getAdapter().getItemCount() == 2);
        // Both measure specs are 0 (unspecified), then the list is laid out 1080 by 4000 px so
        // that both rows exist as children for detail() to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The detail a tap on the list's row opens, loaded. */
    static CommentDetailActivityV2 detail(int row) {
        CommentListActivity list = list();
        RecyclerView rows = list.findViewById(R.id.commentRecyclerview);
        // The child index equals the row position only while every row is laid out from the top,
        // as list() ensures.
        rows.getChildAt(row).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentDetailActivityV2.class.getName(), intent.getComponent().getClassName());
        CommentDetailActivityV2 detail = Robolectric.buildActivity(CommentDetailActivityV2.class, intent).setup().get();
        // loaded: shown (the edit button appears) or, with no reflection yet, in edit mode
        AppTestSupport.waitFor("the reflection", () -> detail.findViewById(R.id.editBtn).isShown()
                || detail.findViewById(R.id.editLayout).isShown());
        return detail;
    }

    /** Pulls the list down, as the user's drag does (SwipeRefreshLayout tells its listener). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The private field's name must match the support library's, or getDeclaredField throws
        // NoSuchFieldException to the caller.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps and lets the main looper run (ButterKnife ignores taps until its posted reset ran). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the posted tasks, including the reset that lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
