/*
 * Robolectric tests drive audio playback through MediaTestSupport: they open MainActivity, play a
 * named chapter of a named album, then check the media player, AudioChapterActivity, the main
 * screen's play bar, the media notification and the settings in SpManager and ISpUtil.
 * MediaTestSupport.elapse moves time on, so the player advances and progress updates arrive;
 * waitFor then waits for the asynchronous result. setUp makes a fresh MediaTestSupport and
 * tearDown closes it; some tests close it partway and call main again to check what persists into
 * the next launch. DeviceWebView adds a main-thread check to Robolectric's WebView shadow for the
 * one test that installs it.
 */
package com.telrero.branorex.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.event.MediaSpeedEvent;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.fragment.PlayBarAudioFragment;
import com.telrero.branorex.receiver.MediaReceiver;
import com.telrero.branorex.utils.ISpUtil;
import com.telrero.branorex.utils.MediaNotifyUtils;
import com.telrero.branorex.utils.sp.SpManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.media.MediaTestSupport.DURATION;
import static com.telrero.branorex.media.MediaTestSupport.elapse;
import static com.telrero.branorex.media.MediaTestSupport.field;
import static com.telrero.branorex.media.MediaTestSupport.plays;
import static com.telrero.branorex.media.MediaTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing audio chapters from the chapter screen, the play bar and the notification. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {
    /**
     * Replaced per test, so a test can close it partway and reopen the main screen without leaking
     * into the next test.
     */
    private MediaTestSupport media;
    /**
     * Application context for reading and writing the stored media settings and for system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        media = new MediaTestSupport();
    }

    @After
    public void tearDown() {
        media.close();
    }

    /**
     * The chapter screen shows the playing chapter's title in its toolbar, so this is how the
     * tests tell which chapter it is on.
     */
    private static String title(AudioChapterActivity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** A device's WebView takes calls on the thread it was made on only. */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        /**
         * Only evaluateJavascript is checked: a call from any thread whose looper is not the main
         * one throws, so the bridge test below fails if the screen calls the page from the
         * JavaBridge thread; main-thread calls go on to the normal shadow.
         */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
            }
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    @Config(shadows = DeviceWebView.class)
    public void chapterPlaysWithItsTranscriptAndSeeksFromALineOrTheSeekBar() throws Exception {
        AudioChapterActivity screen = media.playChapter(media.main(), "金剛經講記", "第二講 善現啟請");
        assertTrue(plays(media.player(), "audio_101_2.wav"));
        WebView web = screen.findViewById(R.id.wv_content);
        // The transcript page is loaded from the assets; the chapter's transcript JSON URL is then
        // passed to it through a JavaScript call.
        assertEquals("file:///android_asset/html/index.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("requestForGetJSONMethodWithURL('https://localhost:8443/files/audio_101_2.json')",
                shadowOf(web).getLastEvaluatedJavascript());
        // Reads the bundled page byte by byte and checks it still defines the functions the screen
        // calls and makes the bridge calls the screen handles.
        try (InputStream in = screen.getAssets().open("html/index.html")) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) page.write(b);
            String html = new String(page.toByteArray(), StandardCharsets.UTF_8);
            for (String part : new String[]{"function requestForGetJSONMethodWithURL(url)", "jsInterface.seekTo(",
                    "jsInterface.onLoad()", "function fontMiddle()", "function nightMode()"}) {
                assertTrue(part, html.contains(part));
            }
        }

        // the page tells it has loaded, on the bridge's thread: the transcript is asked for on the main one
        AudioChapterActivity.JsInterface page = (AudioChapterActivity.JsInterface) shadowOf(web).getJavascriptInterface("jsInterface");
        // Catches a throw from DeviceWebView on the bridge thread, which would otherwise end only
        // that thread and leave the test passing.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // onLoad runs on a separate thread named like the platform's bridge thread, as a real page
        // calls it.
        Thread bridge = new Thread(page::onLoad, "JavaBridge");
        bridge.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        bridge.start();
        bridge.join();
        // After join, elapse lets the main looper run what onLoad posted, and the check below
        // shows the transcript was asked for again without a throw.
        elapse(10);
        assertNull(failure.get());
        assertEquals("requestForGetJSONMethodWithURL('https://localhost:8443/files/audio_101_2.json')",
                shadowOf(web).getLastEvaluatedJavascript());

        // a tap on the transcript's line at 1:00
        page.seekTo("60");
        // seekTo takes seconds as a string: "60" must put the player at 60,000 ms, within 100.
        elapse(10);
        assertEquals(60_000, media.player().getCurrentPosition(), 100);
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        // A second of play lets a progress update reach the seek bar, whose maximum is the
        // chapter's DURATION.
        elapse(1000);
        waitFor("the progress", () -> seekBar.getProgress() >= 60_000);
        assertEquals(DURATION, seekBar.getMax());

        tap(screen.findViewById(R.id.iv_pause));
        waitFor("paused", () -> screen.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        assertFalse(media.player().isPlaying());
        tap(screen.findViewById(R.id.iv_play));
        waitFor("playing", () -> media.player().isPlaying());

        seekBar.setProgress(120_000);
        // The seek is sent through onStopTrackingTouch, as when a finger is lifted; 120,000 on the
        // bar must become the player's position, within 100 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        elapse(10);
        assertEquals(120_000, media.player().getCurrentPosition(), 100);
    }

    @Test
    public void chapterScreenMovesThroughTheListAndKeepsModeSortAndFont() {
        AudioChapterActivity screen = media.playChapter(media.main(), "金剛經講記", "第二講 善現啟請");
        // The album has three chapters: next goes from the second to the third, next again wraps
        // to the first, and previous wraps back to the third.
        tap(screen.findViewById(R.id.iv_next));
        assertEquals("第三講 大乘正宗", title(screen));
        waitFor("the next chapter playing", () -> plays(media.player(), "audio_101_3.wav") && media.player().isPlaying());
        tap(screen.findViewById(R.id.iv_next));
        assertEquals("第一講 法會因由", title(screen));
        tap(screen.findViewById(R.id.iv_previous));
        assertEquals("第三講 大乘正宗", title(screen));

        tap(screen.findViewById(R.id.iv_play_list));
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_audio_chapter);
        // Item 1 of the popup list picks the second chapter; picking it closes the popup and
        // starts that chapter.
        list.performItemClick(null, 1, 1);
        assertEquals("第二講 善現啟請", title(screen));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        waitFor("the picked chapter playing", () -> plays(media.player(), "audio_101_2.wav") && media.player().isPlaying());

        // Each mode icon stores the next value in a three-step cycle, 1, then 2, then 0, and the
        // screen swaps to the icon for that mode.
        tap(screen.findViewById(R.id.iv_repeat_all));
        assertEquals(1, SpManager.getMediaModel(app));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_repeat_one).getVisibility());
        tap(screen.findViewById(R.id.iv_repeat_one));
        assertEquals(2, SpManager.getMediaModel(app));
        tap(screen.findViewById(R.id.iv_one));
        assertEquals(0, SpManager.getMediaModel(app));

        // Turning sort off is stored per album (101), returned to the caller as result_sort with
        // SORT_UP false, and reverses the popup list, so the third chapter comes first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_sort_up).performClick();
        assertFalse(SpManager.isSortUp(app, 101));
        assertEquals(IIntentCode.result_sort, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra(IIntentCode.SORT_UP, true));
        assertEquals("第三講 大乘正宗", ((com.telrero.branorex.http.model.data.AudioChapterBean) list.getAdapter().getItem(0)).getAudioChapterTitle());

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        elapse(10);
        // The font action calls fontMiddle() on the page and stores font size 1; the brightness
        // action calls nightMode().
        toolbar.getMenu().performIdentifierAction(R.id.action_font, 0);
        assertEquals("fontMiddle()", shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastEvaluatedJavascript());
        assertEquals(1, ISpUtil.getInstance(app).getWebFont());
        toolbar.getMenu().performIdentifierAction(R.id.action_brightness, 0);
        assertEquals("nightMode()", shadowOf((WebView) screen.findViewById(R.id.wv_content)).getLastEvaluatedJavascript());
    }

    @Test
    @Config(shadows = MediaTestSupport.DevicePlayer.class)
    public void serviceReportsProgressFollowsTheModeAtTheEndAndPlaysAtTheStoredSpeed() {
        // The speed is stored before playing, so the 1.5 check proves the service applies the
        // stored speed when playback starts.
        SpManager.saveAudioSpeed(app, 1.5f);
        MainActivity main = media.main();
        AudioChapterActivity screen = media.playChapter(main, "心經十講", "第一講 觀自在");
        assertEquals(1.5f, media.player().getPlaybackParams().getSpeed(), 0f);
        // A MediaSpeedEvent changes the playing speed at once, without waiting for the next
        // chapter.
        EventBus.getDefault().post(new MediaSpeedEvent(2f));
        assertEquals(2f, media.player().getPlaybackParams().getSpeed(), 0f);

        // the progress reaches the chapter screen and the play bar of the main screen
        elapse(2000);
        View ring = main.findViewById(R.id.cpb_play_bar_progress);
        // The play bar's progress ring is read through its max and progress fields; both it and
        // the chapter screen's seek bar must receive progress.
        waitFor("the progress", () -> field(ring, "max") == DURATION && field(ring, "progress") > 0
                && ((SeekBar) screen.findViewById(R.id.seek_bar)).getProgress() > 0);

        // repeat all: at the end the service goes on with the next chapter, and the screen follows
        elapse(DURATION);
        // This album has two chapters, so one DURATION moves from the first to the second and the
        // next wraps back to the first.
        waitFor("the next chapter", () -> plays(media.player(), "audio_102_2.wav") && media.player().isPlaying());
        assertEquals("第二講 色即是空", title(screen));
        // and from the last back to the first, which the screen follows again
        elapse(DURATION);
        waitFor("the first chapter again", () -> plays(media.player(), "audio_102_1.wav") && media.player().isPlaying());
        assertEquals("第一講 觀自在", title(screen));
    }

    @Test
    public void playBarShowsTheLastAudioAndControlsIt() {
        AudioChapterActivity first = media.playChapter(media.main(), "金剛經講記", "第二講 善現啟請");
        // 30 s of play, then close; the saved position is what the reopened main screen's play bar
        // must start from.
        elapse(30_000);
        waitFor("the progress", () -> ((SeekBar) first.findViewById(R.id.seek_bar)).getProgress() >= 30_000);
        media.close();

        // the app opened again: the main screen's play bar offers the chapter where it stopped
        MainActivity main = media.main();
        View bar = main.findViewById(R.id.bottom_container);
        waitFor("the play bar", () -> bar.getVisibility() == View.VISIBLE
                && main.findViewById(R.id.fragment_media) != null && main.findViewById(R.id.fragment_media).getVisibility() == View.VISIBLE);
        // The bottom container must hold PlayBarAudioFragment showing the last chapter, with its
        // ring at the saved position or later.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof PlayBarAudioFragment);
        assertEquals("第二講 善現啟請", ((TextView) main.findViewById(R.id.tv_play_bar_title)).getText().toString());
        View ring = main.findViewById(R.id.cpb_play_bar_progress);
        assertTrue(field(ring, "progress") >= 30_000);

        tap(main.findViewById(R.id.iv_play_bar_list));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's repeat control sets mode 1 before playback resumes.
        popup.findViewById(R.id.iv_list_repeat_all).performClick();
        assertEquals(1, SpManager.getMediaModel(app));

        tap(main.findViewById(R.id.iv_play_bar_play));
        // Play from the bar has to start IMediaServiceImpl; playback resumes at or after the 30 s
        // position.
        media.startedService(IMediaServiceImpl.class);
        waitFor("playing", () -> media.player().isPlaying() && main.findViewById(R.id.iv_play_bar_pause).getVisibility() == View.VISIBLE);
        assertTrue(media.player().getCurrentPosition() >= 30_000);
        // repeat one, chosen before the chapter began: at its end it starts over
        elapse(DURATION);
        // At the chapter's end the same chapter restarts: the player is playing again at under
        // half of DURATION.
        waitFor("started over", () -> media.player().isPlaying() && media.player().getCurrentPosition() < DURATION / 2);
        tap(main.findViewById(R.id.iv_play_bar_pause));
        waitFor("paused", () -> !media.player().isPlaying() && main.findViewById(R.id.iv_play_bar_play).getVisibility() == View.VISIBLE);

        // Turning sort off reverses the popup list, so item 0 becomes the third chapter, which the
        // player and the bar title then show.
        popup.findViewById(R.id.tv_sort_up).performClick();
        assertFalse(SpManager.isSortUp(app, 101));
        ListView list = popup.findViewById(R.id.lv_audio_chapter);
        list.performItemClick(null, 0, 0);
        waitFor("the picked chapter", () -> plays(media.player(), "audio_101_3.wav")
                && "第三講 大乘正宗".equals(((TextView) main.findViewById(R.id.tv_play_bar_title)).getText().toString()));

        tap(main.findViewById(R.id.cl_play_bar_audio));
        // A tap on the bar body starts the chapter screen on the chapter the bar shows.
        AudioChapterActivity screen = media.next(main, AudioChapterActivity.class);
        assertEquals("第三講 大乘正宗", title(screen));
    }

    @Test
    public void notificationControlsReachTheServiceAndItsBodyOpensTheChapter() {
        media.playChapter(media.main(), "金剛經講記", "第一講 法會因由");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously once playback starts, hence the wait before
        // reading it.
        waitFor("the notification", () -> shadowOf(manager).getNotification(MediaNotifyUtils.MEDIA_ID) != null);
        Notification notification = shadowOf(manager).getNotification(MediaNotifyUtils.MEDIA_ID);
        assertTrue(notification.contentView != null);

        // Each control is sent as that control's broadcast; pause and start change the player at
        // once, while next and previous move between chapters 1 and 2 asynchronously.
        tapControl(MediaNotifyUtils.MEDIA_PAUSE);
        assertFalse(media.player().isPlaying());
        tapControl(MediaNotifyUtils.MEDIA_START);
        assertTrue(media.player().isPlaying());
        tapControl(MediaNotifyUtils.MEDIA_NEXT);
        waitFor("the next chapter", () -> plays(media.player(), "audio_101_2.wav") && media.player().isPlaying());
        tapControl(MediaNotifyUtils.MEDIA_PREVIOUS);
        waitFor("the chapter before", () -> plays(media.player(), "audio_101_1.wav") && media.player().isPlaying());

        // The body's intent is read from the chapter's notification and opens the chapter screen
        // on the playing chapter.
        waitFor("the notification of the chapter", () -> shadowOf(manager).getNotification(MediaNotifyUtils.MEDIA_ID).contentIntent != null);
        Intent body = shadowOf(shadowOf(manager).getNotification(MediaNotifyUtils.MEDIA_ID).contentIntent).getSavedIntent();
        AudioChapterActivity screen = media.open(AudioChapterActivity.class, body);
        assertEquals("第一講 法會因由", title(screen));
    }

    /** The system hands the control's broadcast to the app's receiver. */
    private void tapControl(int key) {
        // FLAG_NO_CREATE returns only a PendingIntent already made with the same request code and
        // an equal intent, extras ignored, so this finds the broadcast the notification registered
        // for the key instead of making a new one.
        PendingIntent control = PendingIntent.getBroadcast(app, key,
                new Intent(app, MediaReceiver.class).putExtra(MediaNotifyUtils.MEDIA_KEY, key), PendingIntent.FLAG_NO_CREATE);
        Intent intent = shadowOf(control).getSavedIntent();
        // The receiver is called directly with the saved intent, and elapse lets the service's
        // reaction run.
        new MediaReceiver().onReceive(app, intent);
        elapse(10);
    }

    @Test
    public void positionIsSavedWhilePlayingAndUsedOnTheNextPlay() {
        MainActivity main = media.main();
        AudioChapterActivity screen = media.playChapter(main, "晨間靜心", "早晨靜心 二");
        // 45 s of play; the seek bar reaching 45,000 is the sign that the position was saved
        // before closing.
        elapse(45_000);
        waitFor("the position saved", () -> ((SeekBar) screen.findViewById(R.id.seek_bar)).getProgress() >= 45_000);
        media.close();

        // Playing the same chapter after a restart must resume at or after 45 s, in the player and
        // on the seek bar.
        AudioChapterActivity again = media.playChapter(media.main(), "晨間靜心", "早晨靜心 二");
        assertTrue(media.player().getCurrentPosition() >= 45_000);
        assertTrue(((SeekBar) again.findViewById(R.id.seek_bar)).getProgress() >= 45_000);
    }
}
