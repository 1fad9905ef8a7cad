/*
 * Covers the main screen: the about and feedback screens it opens, the unread-feedback toolbar
 * icon, binding the push account at login and clearing it at logout, and the double-back exit.
 * Every test starts from AppTestSupport's server and turns ButterKnife clicks back on, and the
 * unread count is reset afterwards. The started helper builds whichever activity another one last
 * launched, and other tests reuse it.
 */
package com.telrero.branorex.other;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.event.LogoutEvent;
import com.telrero.branorex.mvp.ui.activity.AboutActivity;
import com.telrero.branorex.mvp.ui.activity.FeedbackActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import static com.telrero.branorex.book.BookShelfTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Each test gets the server from AppTestSupport before any screen is built.
        AppTestSupport.server();
        clicksEnabled();
    }

    /**
     * ButterKnife takes no click until the one before it has been handled, which it marks in a
     * static flag that the main looper resets later: a test that ended between the two leaves
     * it set.
     */
    static void clicksEnabled() {
        // The flag is private, so reflection sets it to true.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void noUnreadFeedback() {
        // The unread count is a static on FeedbackAPI; without this reset, a later test would
        // start with a marked icon.
        FeedbackAPI.setUnreadCount(0);
    }

    /** The screen the main screen started, created as the system would. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call on the
        // same activity gets the following launch.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_about).performClick();
        String texts = texts(started(main, AboutActivity.class));
        assertTrue(texts, texts.contains("關於\n") && texts.contains("Branorex\n版本 1.0.0\n"));
    }

    @Test
    public void theMessageItemOpensFeedbackAndUnreadRepliesMarkIt() {
        AppTestSupport.loginAs("7");
        FeedbackAPI.setUnreadCount(2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        // 100 ms of looper time lets the icon update that the screen posts after setup run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_message, shadowOf(toolbar.getMenu().findItem(R.id.action_message).getIcon()).getCreatedFromResId());
        FeedbackAPI.setUnreadCount(0);
        // Pausing and resuming make the screen read the unread count again; with 0 unread it
        // switches to the empty icon.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_message_empty, shadowOf(toolbar.getMenu().findItem(R.id.action_message).getIcon()).getCreatedFromResId());

        toolbar.getMenu().performIdentifierAction(R.id.action_message, 0);
        assertEquals("Feedback: user7 (886-09127)\n", texts(started(controller.get(), FeedbackAPI.FeedbackStandInActivity.class)));
        FeedbackActivity.show(controller.get());
        assertTrue(texts(started(controller.get(), FeedbackActivity.class)).contains("意見回饋"));
    }

    @Test
    public void thePushAccountIsBoundAtLoginAndUnboundAtLogout() {
        // The cast holds because the factory under test hands out its recording service.
        PushServiceFactory.RecordingPushService push = (PushServiceFactory.RecordingPushService) PushServiceFactory.getCloudPushService();
        AppTestSupport.loginAs("7");
        assertEquals("7", push.getAccount());
        // The screen is built only so that something registered on the bus handles the logout
        // event posted next.
        Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new LogoutEvent());
        assertNull(push.getAccount());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_about).performClick();
        AboutActivity about = started(main, AboutActivity.class);
        // The first back press only shows a toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程式", ShadowToast.getTextOfLatestToast());
        assertEquals(false, main.isFinishing());
        main.onBackPressed();
        assertEquals(true, main.isFinishing());
        // The second press inside the window finishes the main screen and the about screen it
        // opened.
        assertEquals(true, about.isFinishing());
    }

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // After a real 2000 ms sleep, the next press counts as a new first press, so a second
        // toast appears and only the third press exits.
        Thread.sleep(2000);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(false, main.isFinishing());
        main.onBackPressed();
        assertEquals(true, main.isFinishing());
    }
}
