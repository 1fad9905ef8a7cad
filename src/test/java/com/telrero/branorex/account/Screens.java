/*
 * Helpers that move through the app's screens as a user would, built on Robolectric. The next
 * screen is found from the intent the current activity's shadow recorded as started, and it is
 * built from that intent so its extras arrive. Taps and confirmations run the main looper
 * afterwards, so work posted by the click is done before the test reads views. Views are found by
 * id under a root: an activity's decor view or a fragment's view. pickCountry answers screens that
 * start CountryListActivity for a result.
 */
package com.telrero.branorex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telrero.branorex.R;
import com.telrero.branorex.mvp.ui.activity.CountryListActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Moving through the account screens as a user does: open what the app starts, tap, type. */
final class Screens {
    private Screens() {
    }

    /** The main screen as the app shows it after the splash. */
    static ActivityController<MainActivity> main() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the screen the activity started last, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each started
        // screen can be opened once; a later call sees whatever was started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the confirming button of the dialog the app shows last. */
    static void confirm() {
        // The main looper runs after the click so the dialog's action has taken effect when
        // confirm returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type that the support manager holds; if there is none,
        // the AssertionError names the missing class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Sets the text in one step, like a paste; the cast fails if the id is not a TextView.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // ButterKnife takes the next click only after the looper ran (one click per frame)
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app shows that toast. */
    static void toast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text still matches as
        // long as no other toast came after it.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** In the country list the host just opened, taps the country and hands the list's result back. */
    static void pickCountry(Activity host, String name) {
        // This takes the list intent from the for-result queue; the assert below checks that the
        // same intent is also queued as an ordinary start.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(asked.intent, shadowOf(host).getNextStartedActivity()); // kept in both lists
        assertEquals(CountryListActivity.class.getName(), asked.intent.getComponent().getClassName());
        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class, asked.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_country);
        // The RecyclerView is measured and laid out 20000 pixels tall so it creates enough row
        // views to include the wanted country; a row outside that height would have no child view
        // to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row with the name is clicked. If none matches, the list does not finish and
            // the assert below fails.
            if (name.equals(text(rows.getChildAt(i), R.id.tv_country_name))) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals(true, list.isFinishing());
        // Delivers the list's result code and data to the host, as onActivityResult would get
        // them.
        shadowOf(host).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
