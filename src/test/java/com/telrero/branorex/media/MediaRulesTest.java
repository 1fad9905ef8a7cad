/*
 * Checks the rules that media playback and play history rest on, each reached the way a user or
 * the system would: through the screens, the play service, the notification receiver and the
 * history managers. MediaTestSupport builds a fresh app and stub server for each test, starts
 * playback of a named chapter and records every MediaPlayer the app creates, so player() is the
 * one in use. Time on the device only passes when elapse() or tap() idles the main looper; that is
 * how a chapter reaches its end or a delayed step runs. The service's state is read from
 * IMediaServiceImpl's static fields.
 */
package com.telrero.branorex.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.db.manager.impl.IVideoManagerImpl;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.event.MediaSeekToEvent;
import com.telrero.branorex.event.MediaStopEvent;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.mvp.presenter.LoginInfoPresenterImpl;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.mvp.ui.activity.LiveActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.MyFocusActivity;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.telrero.branorex.mvp.ui.activity.VideoPlayerActivity;
import com.telrero.branorex.mvp.ui.fragment.PlayBarVideoFragment;
import com.telrero.branorex.receiver.MediaReceiver;
import com.telrero.branorex.utils.MediaNotifyUtils;
import com.telrero.branorex.utils.sp.SpManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.media.MediaTestSupport.DURATION;
import static com.telrero.branorex.media.MediaTestSupport.elapse;
import static com.telrero.branorex.media.MediaTestSupport.plays;
import static com.telrero.branorex.media.MediaTestSupport.row;
import static com.telrero.branorex.media.MediaTestSupport.started;
import static com.telrero.branorex.media.MediaTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the media jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {
    /**
     * Made anew before each test and closed after it.
     */
    private MediaTestSupport media;
    /**
     * The application Robolectric made for this test; the receiver and history managers below are
     * built on it directly.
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

    private void notificationControl(int key) {
        // Delivers a notification button press the way the system would, straight to a new
        // MediaReceiver with the key as an extra, then lets 10 ms of device time pass so the work
        // it posted runs.
        new MediaReceiver().onReceive(app, new Intent(app, MediaReceiver.class).putExtra(MediaNotifyUtils.MEDIA_KEY, key));
        elapse(10);
    }

    @Test
    public void repeatModeAndSortOrderDecideWhatPlaysNext() {
        // Saves collection 101's sort as not ascending, so its chapters run newest first: 3, 2, 1.
        SpManager.saveSort(app, 101, false);
        AudioChapterActivity screen = media.playChapter(media.main(), "金剛經講記", "第二講 善現啟請");
        // repeat all, newest first: the end of chapter 2 goes on with chapter 1, the last of the list
        elapse(DURATION);
        waitFor("chapter 1", () -> plays(media.player(), "audio_101_1.wav") && media.player().isPlaying());
        // from the last, the next wraps to the first (chapter 3), and the previous of the first to the last
        notificationControl(MediaNotifyUtils.MEDIA_NEXT);
        waitFor("chapter 3", () -> plays(media.player(), "audio_101_3.wav") && media.player().isPlaying());
        notificationControl(MediaNotifyUtils.MEDIA_PREVIOUS);
        waitFor("chapter 1 again", () -> plays(media.player(), "audio_101_1.wav") && media.player().isPlaying());

        // repeat one: the chapter starts over
        waitFor("the screen on chapter 1", () -> "第一講 法會因由".equals(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString())
                && screen.findViewById(R.id.iv_repeat_all).getVisibility() == android.view.View.VISIBLE);
        // tap() idles the main looper after the click so the following tap is taken. The icon goes
        // from repeat all to repeat one.
        tap(screen.findViewById(R.id.iv_repeat_all));
        // DURATION plus one second goes past the end. Under repeat one the same file starts again,
        // so its position is below 5000 ms.
        elapse(DURATION + 1000);
        assertTrue(plays(media.player(), "audio_101_1.wav"));
        assertTrue(media.player().isPlaying());
        assertTrue(media.player().getCurrentPosition() < 5000);

        // once: it stops at the end
        tap(screen.findViewById(R.id.iv_repeat_one));
        elapse(DURATION);
        waitFor("paused", () -> IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PAUSE);
        assertFalse(media.player().isPlaying());
        assertTrue(plays(media.player(), "audio_101_1.wav"));
    }

    private static String playing() {
        // The title of the chapter the service holds in its static audioChapterBean, used to show
        // the chapter survives stops and errors.
        return IMediaServiceImpl.audioChapterBean.getAudioChapterTitle();
    }

    /**
     * The service's player as a device's: a call in a state the player does not take fails into
     * its error state. A stop, then play in the notification; two nexts at once and a seek while
     * the chapter loads; a stream error while playing: each leaves the player and chapter sound.
     */
    @Test
    public void stopsQuickNextsSeeksWhileLoadingAndStreamErrorsKeepThePlayerSound() {
        media.playChapter(media.main(), "金剛經講記", "第一講 法會因由");
        MediaPlayer player = media.player();
        ShadowMediaPlayer device = shadowOf(player);
        // EMULATE makes the shadow act like a device player: a call its current state does not
        // allow puts it in ERROR rather than being passed over. Any call the service makes in the
        // wrong state therefore shows in the checks below.
        device.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        // the chapter screen stops the service as it moves on; play in the notification meanwhile
        EventBus.getDefault().post(new MediaStopEvent());
        notificationControl(MediaNotifyUtils.MEDIA_START);
        assertEquals(ShadowMediaPlayer.State.STOPPED, device.getState());
        assertEquals("第一講 法會因由", playing());

        // next twice before either answer, and the seek bar dragged while the chapter loads
        new MediaReceiver().onReceive(app, new Intent(app, MediaReceiver.class).putExtra(MediaNotifyUtils.MEDIA_KEY, MediaNotifyUtils.MEDIA_NEXT));
        new MediaReceiver().onReceive(app, new Intent(app, MediaReceiver.class).putExtra(MediaNotifyUtils.MEDIA_KEY, MediaNotifyUtils.MEDIA_NEXT));
        EventBus.getDefault().post(new MediaSeekToEvent(60_000));
        assertNotEquals(ShadowMediaPlayer.State.ERROR, device.getState());
        // From chapter 1, two nexts land on chapter 3, which must reach PREPARED with its own file
        // set.
        waitFor("chapter 3 prepared", () -> plays(player, "audio_101_3.wav") && IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PREPARED);

        // the stream fails while playing: the chapter stays, for the user to play again
        notificationControl(MediaNotifyUtils.MEDIA_START);
        assertTrue(player.isPlaying());
        // The shadow's error listener is fired with MEDIA_ERROR_IO while chapter 3 plays. The
        // service records ERROR but keeps chapter 3, so the user can press play again.
        device.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("第三講 大乘正宗", playing());
        assertEquals(IMediaServiceImpl.ERROR, IMediaServiceImpl.PLAY_STATUS);
    }

    /** The play bar of a screen in the background is built when the screen comes back. */
    @Test
    public void aBarTypeChangedWhileTheMainScreenIsAwayIsBuiltWhenItComesBack() {
        // setup() runs the main screen to resumed, and pause().stop() sends it to the background
        // before the bar type changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        controller.pause().stop();
        // The video bar type is saved while the screen is stopped, and the looper is idled so
        // whatever the change triggers runs. No fragment may be resumed afterwards.
        PlayBarManager.savePlayBarType(app, PlayBarManager.PLAY_TYPE_VIDEO);
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment + " resumed", fragment.isResumed());
        }
        // Back in the foreground, bottom_container must now hold the video play bar.
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof PlayBarVideoFragment);
        // This controller was not made through media, so close() does not know it; the test
        // destroys it here.
        controller.pause().stop().destroy();
    }

    /** The service's timer saves positions on its own thread while a screen reads on the main one. */
    @Test
    public void historySavedOnOneThreadWhileReadOnAnother() throws InterruptedException {
        // A second thread saves 200 positions for audio chapter 1001, from 100 to 20000 ms, while
        // the main thread saves 200 video positions for chapter 2001 and reads the audio row back
        // after each one. A new manager is made for every call.
        AudioChapterBean chapter = new AudioChapterBean();
        chapter.setAudioChapterId(1001);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread timer = new Thread(() -> {
            try {
                for (int i = 1; i <= 200; i++) {
                    new IAudioManagerImpl(app).saveAnchor(null, chapter, i * 100, DURATION);
                }
            } catch (Throwable e) {
                // Any exception on the timer thread is kept here because JUnit only sees failures
                // on the test's own thread; it must stay null.
                failure.set(e);
            }
        });
        timer.start();
        VideoBean video = new VideoBean();
        video.setData_chapter_id(2001);
        for (int i = 1; i <= 200; i++) {
            video.setCurrent((long) i);
            new IVideoManagerImpl(app).saveAnchor(video);
            new IAudioManagerImpl(app).getAudioBean(1001, null);
        }
        timer.join();
        assertNull(failure.get());
        // The last writes are read back: 200 × 100 = 20000 ms for the audio chapter and 200 for
        // the video one.
        assertEquals(20_000L, new IAudioManagerImpl(app).getAudioBean(1001, null).getCurrent().longValue());
        assertEquals(200L, new IVideoManagerImpl(app).getVideoBean(2001, null).getCurrent().longValue());
    }

    /** A media screen opened without its item (restored, or by another caller) closes with the error. */
    @Test
    public void aMediaScreenOpenedWithoutItsItemClosesWithTheError() {
        for (Class<? extends Activity> screen : Arrays.asList(AudioChapterActivity.class, VideoPlayerActivity.class, LiveActivity.class)) {
            // The toast record is reset first, so the check reads each screen's own toast. Every
            // screen, built with no intent, must finish during setup and show error_data.
            ShadowToast.reset();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertTrue(screen.getSimpleName(), controller.get().isFinishing());
            assertEquals(app.getString(R.string.error_data), ShadowToast.getTextOfLatestToast());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPositionWithinThreeSecondsOfTheEndStartsTheChapterOver() {
        AudioChapterBean chapter = new AudioChapterBean();
        chapter.setAudioChapterId(1004);
        // 2500 ms before the end (197500 of 200000) falls inside the last three seconds, so
        // playing the chapter starts from the beginning: under 1000 ms just after play begins.
        new IAudioManagerImpl(app).saveAnchor(null, chapter, DURATION - 2500, DURATION);
        media.playChapter(media.main(), "心經十講", "第一講 觀自在");
        assertTrue(media.player().getCurrentPosition() < 1000);
    }

    @Test
    public void oldHistoryIsCopiedOnceInMillisecondsAndGivenToTheUserWhoLogsIn() {
        // Rows in the earlier versions' databases, in seconds: 90 for audio chapter 1002 and 45
        // for video chapter 2001. The main screen's start copies them into the current history as
        // 90000 and 45000 ms, with no user.
        oldHistory("cjxf_audioHistory", 1002, 90);
        oldHistory("cjxf_videoHistory", 2001, 45);
        MainActivity main = media.main();
        assertEquals(90_000L, new IAudioManagerImpl(app).getAudioBean(1002, null).getCurrent().longValue());
        assertEquals(45_000L, new IVideoManagerImpl(app).getVideoBean(2001, null).getCurrent().longValue());

        // copied once: what the old database gains later stays there
        oldHistory("cjxf_audioHistory", 1003, 30);
        media.open(MainActivity.class, null);
        // Half a second of device time lets any copy posted by the second start run before the
        // check.
        elapse(500);
        assertNull(new IAudioManagerImpl(app).getAudioBean(1003, null));

        // the login gives the rows without a user to the user, whose play then resumes from them
        AppTestSupport.loginAs("7");
        // initHistory gives the rows without a user to user 7. The audio row is no longer found
        // under no user, the video row is found under 7, and playing chapter 1002 resumes at 90 s
        // or later.
        new LoginInfoPresenterImpl().initHistory(main, "7");
        assertNull(new IAudioManagerImpl(app).getAudioBean(1002, null));
        assertEquals(45_000L, new IVideoManagerImpl(app).getVideoBean(2001, "7").getCurrent().longValue());
        media.playChapter(main, "金剛經講記", "第二講 善現啟請");
        assertTrue(media.player().getCurrentPosition() >= 90_000);
    }

    /** A row of the history database of the app's earlier versions (positions in seconds). */
    private void oldHistory(String table, int chapterId, int seconds) {
        // The file name is the table name plus .db, the same names MediaTestSupport deletes before
        // each test.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(table + ".db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, dataId INTEGER,"
                + " dataChapterId INTEGER, chapterName TEXT, current INTEGER, duration INTEGER, createTime INTEGER, updateTime INTEGER)");
        // The collection id comes from the chapter id: 1002 / 1000 = 1 gives 101, while 2001 /
        // 1000 = 2 gives 201. The duration and both times are fixed values the tests never read
        // back.
        db.execSQL("INSERT INTO " + table + " (dataId, dataChapterId, chapterName, current, duration, createTime, updateTime)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{chapterId / 1000 == 1 ? 101 : 201, chapterId, "old", seconds, 300, 1L, 2L});
        db.close();
    }

    @Test
    public void followedCollectionsSplitByTypeInTheOrderFollowed() {
        MainActivity main = media.main();
        UserModel user = AppTestSupport.loginAs("7");
        // Follows four collections through the server in the order 201, 102, 101, 202, as if from
        // another device, then opens the followed list from the navigation menu.
        for (int dataId : new int[]{201, 102, 101, 202}) {
            MediaTestSupport.follow("7", user.getToken(), dataId);
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_focus, 0);
        MyFocusActivity focus = media.next(main, MyFocusActivity.class);
        RecyclerView list = focus.findViewById(R.id.rlv_data_focus);
        // Six items: an audio heading with its two collections, then a video heading with its two.
        // The joined titles show that each type keeps the order followed (102 before 101, 201
        // before 202).
        waitFor("the followed", () -> list.getAdapter().getItemCount() == 6);
        MediaTestSupport.layout(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_data_title)).getText()).append(';');
        }
        assertEquals("音檔;心經十講;金剛經講記;影片;佛學基礎影片;經典朗讀;", rows.toString());
        row(list, "經典朗讀").performClick();
        assertEquals(202, started(focus, VideoDetailActivity.class).getIntExtra(VideoDetailActivity.DATA_ID, 0));
        // Opening 金剛經講記 and answering result_focus for it must drop that collection, leaving five
        // items with the other audio collection still shown.
        row(list, "金剛經講記").performClick();
        shadowOfFocus(focus);
        waitFor("one audio left", () -> list.getAdapter().getItemCount() == 5);
        MediaTestSupport.layout(list);
        // The list is laid out before and after a second of device time so that rows taken off by
        // the update are gone before the text checks.
        elapse(1000);
        MediaTestSupport.layout(list);
        assertFalse(MediaTestSupport.hasText(list, "金剛經講記"));
        assertTrue(MediaTestSupport.hasText(list, "心經十講"));
    }

    /** The opened collection answers "no longer followed" (result_focus) on return. */
    private static void shadowOfFocus(MyFocusActivity focus) {
        // Takes the intent the focus screen started for a result and hands back result_focus for
        // it, the code the collection page sets after an unfollow.
        Intent opened = org.robolectric.Shadows.shadowOf(focus).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(focus).receiveResult(opened, IIntentCode.result_focus, null);
    }

    @Test
    public void videoSortIsKeptAndThePlayerGetsTheChaptersInAscendingOrder() {
        MainActivity main = media.main();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView videos = main.findViewById(R.id.rlv_video);
        // Tab 1 shows the video collections; its list may get its adapter only after its page is
        // made, hence the null check.
        waitFor("the video list", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        row(videos, "佛學基礎影片").performClick();
        VideoDetailActivity detail = media.next(main, VideoDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        waitFor("the chapters", () -> chapters.getAdapter().getItemCount() == 3);
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort_up, 0);
        row(chapters, "第一課 何謂佛學").performClick();
        @SuppressWarnings("unchecked")
        List<VideoChapterBean> passed = (List<VideoChapterBean>) started(detail, VideoPlayerActivity.class)
                .getSerializableExtra(VideoPlayerActivity.VIDEO_CHAPTER_LIST);
        assertEquals(2001, passed.get(0).getVideoChapterId().intValue());
        assertEquals(2002, passed.get(1).getVideoChapterId().intValue());

        // A new page for collection 201 must keep the order picked from the menu: after layout,
        // its child at index 1 shows lesson two.
        VideoDetailActivity again = media.open(VideoDetailActivity.class, new Intent().putExtra(VideoDetailActivity.DATA_ID, 201));
        RecyclerView againChapters = again.findViewById(R.id.rlv_data_chapter);
        waitFor("the chapters", () -> againChapters.getAdapter().getItemCount() == 3);
        MediaTestSupport.layout(againChapters);
        assertEquals("第二課 三寶", ((TextView) againChapters.getChildAt(1).findViewById(R.id.tv_chapter_name)).getText().toString());
    }
}
