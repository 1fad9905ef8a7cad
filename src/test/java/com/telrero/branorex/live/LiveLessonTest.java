/*
 * Robolectric tests open LiveActivity through LiveScreen for lesson 1 and check what it shows and
 * sends against StubServer and the per-lesson state LiveRoutes keeps: status, viewers and
 * questions. A test changes that state with LiveRoutes.setStatus or LiveScreen.enterAs, runs the 5
 * s status poll with LiveScreen.nextPoll, then waits for the screen to react.
 * KSYTextureView.markFailing makes a given source fail to play, and clearFailing undoes it.
 * tearDown calls LiveScreen.closeAll so EventBus registrations, failing sources and queued looper
 * work do not reach the next test.
 */
package com.telrero.branorex.live;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.event.LogoutEvent;
import com.telrero.branorex.mvp.presenter.LivePresenterImpl;
import com.telrero.branorex.mvp.ui.activity.LiveActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.LiveRoutes;
import stubserver.StubServer;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.live.LiveScreen.LESSON;
import static com.telrero.branorex.live.LiveScreen.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A live lesson opened from the audio tab's live tile, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonTest {
    /**
     * Reassigned per test; used to issue a second user's token in the polling test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Needed even when a test finishes its screens, since finishing does not take them off the
        // default EventBus.
        LiveScreen.closeAll();
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, compared against those constants below.
     */
    private static int visibility(LiveActivity live, int id) {
        return live.findViewById(id).getVisibility();
    }

    @Test
    public void openShowsTheLessonAndPlaysTheRewrittenStream() {
        // starting() returns the controller before onCreate, so the header and the loading
        // indicator can be checked right after create, before the player is started.
        ActivityController<LiveActivity> controller = LiveScreen.starting().create();
        LiveActivity live = controller.get();
        assertEquals("心經導讀直播", text(live, R.id.tv_live_title));
        assertEquals("1人觀看 | 講師 陳老師", text(live, R.id.tv_live_info));
        assertEquals(View.VISIBLE, visibility(live, R.id.pb_live));
        controller.start().resume().visible();
        LiveScreen.waitPlaying(live);
        KSYTextureView player = live.findViewById(R.id.ksy_video_view);
        // The source differs from the pull URL LiveScreen puts on the tile, so it is asserted
        // exactly: the screen must play the stream named by the server, not the one in the intent.
        assertEquals("https://localhost:8443/files/live1-2.m3u8", player.getDataSource());
        assertTrue(player.isPlaying());
        // Opening the screen entered the room: the lesson's viewer set on the stub server holds
        // only USER.
        assertEquals(Collections.singleton(USER), LiveRoutes.viewers(LESSON));

        // the renderer tells the stream's size (16:9): the view keeps it, inside the screen
        LivePresenterImpl presenter = ReflectionHelpers.getField(live, "mPresenter");
        // The listener is called directly with a 1280 by 720 stream; the laid-out height divided
        // by width must be 720 / 1280 = 0.5625, within 0.01.
        presenter.onVideoSizeChangeListener().onVideoSizeChanged(null, 1280, 720, 1, 1);
        ViewGroup.LayoutParams size = player.getLayoutParams();
        assertTrue(size.width > 0 && size.height > 0);
        assertEquals(720.0 / 1280, (double) size.height / size.width, 0.01);
    }

    @Test
    public void pollingUpdatesViewersAndFollowsTheStatus() throws Exception {
        LiveActivity live = LiveScreen.open().get();
        LiveScreen.waitPlaying(live);
        // A second user enters with its own token, so the next poll must report two viewers.
        LiveScreen.enterAs(server, "8");
        LiveScreen.nextPoll();
        waitFor("two viewers", () -> text(live, R.id.tv_live_info).startsWith("2人觀看"));

        // After status 2, the next poll shows the complete panel and hides the question button;
        // the close icon then finishes the screen.
        LiveRoutes.setStatus(LESSON, 2);
        LiveScreen.nextPoll();
        waitFor("the complete panel", () -> visibility(live, R.id.cl_live_complete) == View.VISIBLE);
        assertEquals(View.GONE, visibility(live, R.id.btn_question));
        LiveScreen.tap(live, R.id.iv_close);
        assertTrue(live.isFinishing());

        // The fresh screen is opened while the status is 1; when a poll then reads 0, it finishes
        // by itself.
        LiveRoutes.setStatus(LESSON, 1);
        LiveActivity again = LiveScreen.open().get();
        LiveRoutes.setStatus(LESSON, 0);
        LiveScreen.nextPoll();
        waitFor("the screen closed", again::isFinishing);
    }

    @Test
    public void playerErrorShowsRetryAndRetryPlays() {
        // The failure is tied to this exact source, so the first prepare fails; clearing it before
        // retry lets the same source prepare.
        KSYTextureView.markFailing("https://localhost:8443/files/live1-2.m3u8");
        LiveActivity live = LiveScreen.open().get();
        waitFor("the error panel", () -> visibility(live, R.id.cl_error) == View.VISIBLE);
        KSYTextureView.clearFailing();
        live.findViewById(R.id.tv_retry).performClick();
        // Retry hides the error panel and shows the loading indicator at once, before the player
        // is ready again.
        assertEquals(View.GONE, visibility(live, R.id.cl_error));
        assertEquals(View.VISIBLE, visibility(live, R.id.pb_live));
        LiveScreen.waitPlaying(live);
        assertTrue(((KSYTextureView) live.findViewById(R.id.ksy_video_view)).isPlaying());
    }

    @Test
    public void fullScreenHidesControlsAndBackReturnsToPortrait() {
        LiveActivity live = LiveScreen.open().get();
        LiveScreen.waitPlaying(live);
        // Full screen requests landscape and switches to the landscape info line and the exit
        // icon.
        LiveScreen.tap(live, R.id.iv_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, visibility(live, R.id.tv_live_info_land));
        assertEquals(View.VISIBLE, visibility(live, R.id.iv_fullscreen_exit));
        // After 3 s without a touch, the top controls and the exit icon hide; a tap on the mask
        // brings the controls back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(live, R.id.cl_control_top));
        assertEquals(View.GONE, visibility(live, R.id.iv_fullscreen_exit));
        LiveScreen.tap(live, R.id.v_mask);
        assertEquals(View.VISIBLE, visibility(live, R.id.cl_control_top));
        LiveScreen.tap(live, R.id.iv_fullscreen_exit);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, visibility(live, R.id.iv_fullscreen));

        LiveScreen.tap(live, R.id.iv_fullscreen);
        // In landscape, back only leaves full screen, returning to portrait and the portrait info
        // line, and the activity keeps running.
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, visibility(live, R.id.tv_live_info));
        assertFalse(live.isFinishing());
    }

    @Test
    public void askAQuestion() {
        LiveActivity live = LiveScreen.open().get();
        LiveScreen.tap(live, R.id.btn_question);
        assertEquals(View.VISIBLE, visibility(live, R.id.cl_input_question));
        assertEquals(View.GONE, visibility(live, R.id.btn_question));
        EditText question = live.findViewById(R.id.et_question);
        question.setText("請問如何觀照呼吸？");
        LiveScreen.tap(live, R.id.tv_question_send);
        String sent = live.getString(R.string.alert_send_question_success);
        // The success toast arrives after the server answers; only then are the box cleared, the
        // input hidden and the button shown again.
        waitFor("the success toast", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", question.getText().toString());
        assertEquals(View.GONE, visibility(live, R.id.cl_input_question));
        assertEquals(View.VISIBLE, visibility(live, R.id.btn_question));
        // The server stores exactly one question for this lesson and user, with the text as typed.
        assertEquals(Collections.singletonList("請問如何觀照呼吸？"), LiveRoutes.questions(LESSON, USER));
    }

    @Test
    public void leavingExitsTheRoomAndLogoutClosesTheScreen() {
        ActivityController<LiveActivity> controller = LiveScreen.open();
        LiveScreen.waitPlaying(controller.get());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Destroying the controller leaves the room on the server; the viewer set empties
        // asynchronously, hence the wait.
        controller.pause().stop().destroy();
        waitFor("the user left the room", () -> LiveRoutes.viewers(LESSON).isEmpty());

        LiveActivity again = LiveScreen.open().get();
        // A LogoutEvent on the default EventBus finishes an open live screen at once, with no
        // looper idling in between.
        EventBus.getDefault().post(new LogoutEvent());
        assertTrue(again.isFinishing());
    }

    // rules

    @Test
    public void questionChecksRefuseEmptyBlankShortAndEndedLessons() {
        LiveActivity live = LiveScreen.open().get();
        LiveScreen.tap(live, R.id.btn_question);
        EditText question = live.findViewById(R.id.et_question);
        // Toasts are reset so that the empty send can be shown to produce no toast at all.
        ShadowToast.reset();
        LiveScreen.tap(live, R.id.tv_question_send);
        assertEquals(0, ShadowToast.shownToastCount());
        question.setText("   ");
        LiveScreen.tap(live, R.id.tv_question_send);
        assertEquals(live.getString(R.string.alert_content_error), ShadowToast.getTextOfLatestToast());
        // Four characters get the at-least-5 toast, so five is the shortest text accepted.
        question.setText("四個字呢");
        LiveScreen.tap(live, R.id.tv_question_send);
        assertEquals(live.getString(R.string.alert_at_least_5), ShadowToast.getTextOfLatestToast());

        // With the lesson ended, the local checks pass but the server refuses; its message becomes
        // the toast, the text stays in the box and nothing is stored.
        LiveRoutes.setStatus(LESSON, 2);
        question.setText("下課了還能問嗎");
        LiveScreen.tap(live, R.id.tv_question_send);
        waitFor("the server's refusal", () -> "直播已結束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下課了還能問嗎", question.getText().toString());
        assertTrue(LiveRoutes.questions(LESSON, USER).isEmpty());
    }

    @Test
    public void endedLessonInLandscapeReturnsToPortraitStopsPlayingAndPolling() {
        ActivityController<LiveActivity> controller = LiveScreen.open();
        LiveActivity live = controller.get();
        LiveScreen.waitPlaying(live);
        KSYTextureView player = live.findViewById(R.id.ksy_video_view);
        // In landscape the poll updates tv_live_info_land, so the viewer count is read from that
        // view.
        LiveScreen.tap(live, R.id.iv_fullscreen);
        LiveScreen.nextPoll();
        waitFor("a poll while live", () -> text(live, R.id.tv_live_info_land).startsWith("1人觀看"));
        assertTrue(player.isPlaying());

        // Ending while in full screen also forces portrait and stops the player.
        LiveRoutes.setStatus(LESSON, 2);
        LiveScreen.nextPoll();
        waitFor("the complete panel", () -> visibility(live, R.id.cl_live_complete) == View.VISIBLE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(player.isPlaying());
        // polling stopped: a later "not started" is never read
        LiveRoutes.setStatus(LESSON, 0);
        // One poll period plus a second passes after status 0; a screen still polling would finish
        // as in pollingUpdatesViewersAndFollowsTheStatus, so it staying open shows polling
        // stopped.
        LiveScreen.nextPoll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(live.isFinishing());
        // Back-to-main finishes the screen; the destroy after it is what takes the user out of the
        // room.
        LiveScreen.tap(live, R.id.btn_back_to_main);
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
        waitFor("the user left the room", () -> LiveRoutes.viewers(LESSON).isEmpty());
    }
}
