/*
 * Opens LiveActivity the way the audio tab does: it logs in USER, builds a LiveBean for lesson 1,
 * lets LiveActivity.show start it from a plain Activity and builds the screen from the captured
 * intent. Every controller built is kept in OPENED so closeAll can take screens still registered
 * off the default EventBus after a test. The other helpers drive input and time on Robolectric's
 * main looper: tap runs what a click posted, nextPoll advances 5 s, and enterAs posts to the stub
 * server as another user over OkHttp.
 */
package com.telrero.branorex.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ksyun.media.player.KSYTextureView;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.mvp.ui.activity.LiveActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live screen as the audio tab opens it, for the server replacement's lesson 1. */
final class LiveScreen {
    static final int LESSON = 1;
    static final String USER = "7";

    /** Screens opened in the running test. */
    private static final List<ActivityController<LiveActivity>> OPENED = new ArrayList<>();

    private LiveScreen() {
    }

    /**
     * After a test: screens left open stop listening to the app-wide EventBus, whose
     * registrations outlive the test, and the main looper runs what the test left queued.
     */
    static void closeAll() {
        for (ActivityController<LiveActivity> controller : OPENED) {
            // Only screens still registered are unregistered, so controllers never created or
            // already unregistered are skipped.
            if (EventBus.getDefault().isRegistered(controller.get())) {
                EventBus.getDefault().unregister(controller.get());
            }
        }
        // Emptied so the next test starts without this test's controllers.
        OPENED.clear();
        // Undoes any source a test marked as failing, which would otherwise break the next test's
        // playback.
        KSYTextureView.clearFailing();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tile's lesson (as data/listDataAudio lists it) opened by LiveActivity.show, set up. */
    static ActivityController<LiveActivity> open() {
        return starting().setup();
    }

    /** The screen LiveActivity.show starts, not yet created. */
    static ActivityController<LiveActivity> starting() {
        // Logged in before show, so the screen is opened as USER.
        AppTestSupport.loginAs(USER);
        LiveBean tile = new LiveBean();
        tile.setLiveLessonId(LESSON);
        tile.setLiveLessonName("心經導讀直播");
        tile.setTeacherName("陳老師");
        tile.setLiveLessonNumUser(0);
        tile.setLiveLessonStatus(1);
        tile.setLiveChannelPullUrlHls("https://localhost:8443/files/live1.m3u8");
        // show needs a running Activity to start from; its shadow records the started intent
        // instead of launching it.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        LiveActivity.show(tab, tile);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in OPENED before any lifecycle call, so closeAll also covers screens that are never
        // created.
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent);
        OPENED.add(controller);
        return controller;
    }

    /** Waits until the player was prepared (the loading indicator gone). */
    static void waitPlaying(Activity live) {
        AppTestSupport.waitFor("the stream prepared",
                () -> live.findViewById(R.id.pb_live).getVisibility() == android.view.View.GONE);
    }

    /**
     * Taps the view and lets the main looper run: ButterKnife's click listeners ignore every tap
     * until a runnable the previous tap posted has run.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's 5 s status poll run. */
    static void nextPoll() {
        // idleFor advances the main looper's clock by 5 s and runs every task that falls due,
        // including the status poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Another user's app enters the lesson (live/getLiveLesson with that user's session). */
    static void enterAs(StubServer server, String userId) throws Exception {
        // An empty form POST carries the other user's newly issued token in the same headers the
        // app sends.
        Request request = new Request.Builder()
                .url(StubServer.BASE_URL + "live/getLiveLesson?liveLessonId=" + LESSON)
                .header("token", server.issueToken(userId)).header("userId", userId)
                .post(new FormBody.Builder().build()).build();
        // try-with-resources closes the response; any code but 200 fails the test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
