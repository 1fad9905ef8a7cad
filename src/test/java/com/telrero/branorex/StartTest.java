/*
 * Checks how the app starts against a freshly reset stub server. A first splash leads to the
 * guide, the guide's button leads to the main screen, and the main screen fills its list and
 * upgrade line from the server. A second splash then goes straight to the main screen, because the
 * guide was seen. A splash destroyed before its delay ends starts nothing.
 */
package com.telrero.branorex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telrero.branorex.mvp.ui.activity.GuideActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startServer() {
        AppTestSupport.server();
    }

    /**
     * Builds and resumes a splash and idles past its delay. It returns the intent the splash
     * started, or null if it started none.
     */
    private static Intent nextAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenMainListsTheServersAudio() {
        Intent next = nextAfterSplash();
        // On a first start, with nothing stored yet, the splash goes to the guide.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_to_main).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_audio);
        // three audio collections, two live lessons and two banner rows from data.json
        waitFor("the audio list", () -> list.getAdapter().getItemCount() == 7);
        // measure(0, 0) means UNSPECIFIED in both directions. A layout 20 000 px tall leaves room
        // for every row to be bound at once, so the loop below sees all seven children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_data_name);
            // Only rows that have tv_data_name add a title. Of the seven rows, only the three
            // audio collections do, and their titles are joined with ';' in list order.
            if (name != null) titles.append(name.getText()).append(';');
        }
        assertEquals("金剛經講記;心經十講;晨間靜心;", titles.toString());
        // the upgrade check at start: the server's newest version is the installed one
        TextView update = activity.findViewById(R.id.tv_update_message);
        assertEquals(activity.getString(R.string.text_version_latest), update.getText().toString());

        // the guide was seen: the next start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

        // a splash closed within its 200 ms opens nothing after it
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
        // Closing right after setup, before the looper is idled, destroys the splash while its
        // delayed start is still pending.
        closed.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }
}
