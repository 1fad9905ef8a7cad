/*
 * Drives the video features under Robolectric, with MediaTestSupport.DevicePlayer standing in for
 * MediaPlayer. The video tab opens VideoDetailActivity, a chapter row opens VideoPlayerActivity,
 * and assertions read the player, the views and stored preferences. videoDetail and watch chain
 * the taps and waits that most tests need, and elapse moves playback time forward. Several tests
 * close media partway through and then open a new main screen or player. This checks what the app
 * kept, such as chapter positions and the last video offered in the play bar.
 */
package com.telrero.branorex.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.db.manager.impl.IVideoManagerImpl;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.MyFocusActivity;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.telrero.branorex.mvp.ui.activity.VideoPlayerActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;
import com.telrero.branorex.mvp.ui.fragment.PlayBarVideoFragment;
import com.telrero.branorex.utils.sp.SpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.media.MediaTestSupport.DURATION;
import static com.telrero.branorex.media.MediaTestSupport.elapse;
import static com.telrero.branorex.media.MediaTestSupport.field;
import static com.telrero.branorex.media.MediaTestSupport.hasText;
import static com.telrero.branorex.media.MediaTestSupport.plays;
import static com.telrero.branorex.media.MediaTestSupport.row;
import static com.telrero.branorex.media.MediaTestSupport.started;
import static com.telrero.branorex.media.MediaTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video collections, the video player and its play bar, the followed collections. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaTestSupport.DevicePlayer.class)
public class VideoTest {
    /**
     * Created for each test. It is closed in tearDown and also partway through some tests before
     * new screens are opened.
     */
    private MediaTestSupport media;

    @Before
    public void setUp() {
        media = new MediaTestSupport();
    }

    @After
    public void tearDown() {
        media.close();
    }

    private VideoDetailActivity videoDetail(MainActivity main, String title, int rows) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView videos = main.findViewById(R.id.rlv_video);
        waitFor("the video list", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        row(videos, title).performClick();
        VideoDetailActivity detail = media.next(main, VideoDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        // The count includes the header row, so a collection of two chapters gives 3. The header's
        // title text shows the header has been bound.
        waitFor("header and chapters", () -> chapters.getAdapter().getItemCount() == rows && hasText(chapters, title));
        return detail;
    }

    private VideoPlayerActivity watch(VideoDetailActivity detail, String chapter) {
        row(detail.findViewById(R.id.rlv_data_chapter), chapter).performClick();
        VideoPlayerActivity player = media.next(detail, VideoPlayerActivity.class);
        // Returns only once the player reports playing, so callers start from a running video.
        waitFor("playing", () -> media.player().isPlaying());
        return player;
    }

    private static String firstChapter(RecyclerView chapters) {
        MediaTestSupport.layout(chapters);
        // Child 0 is the collection header, so child 1 is the first chapter in the current sort
        // order.
        return ((TextView) chapters.getChildAt(1).findViewById(R.id.tv_chapter_name)).getText().toString();
    }

    @Test
    public void videoTabOpensACollectionWithSortInfoAndFollow() {
        // the info icon of a collection that did not come (the server no longer has it): nothing opens
        VideoDetailActivity gone = media.open(VideoDetailActivity.class, new Intent().putExtra(VideoDetailActivity.DATA_ID, 299));
        elapse(1000);
        RecyclerView headerOnly = gone.findViewById(R.id.rlv_data_chapter);
        MediaTestSupport.layout(headerOnly);
        headerOnly.getChildAt(0).findViewById(R.id.iv_data_info).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());

        MainActivity main = media.main();
        VideoDetailActivity detail = videoDetail(main, "佛學基礎影片", 3);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        View header = row(chapters, "佛學基礎影片");
        assertEquals("陳老師", ((TextView) header.findViewById(R.id.tv_teacher_name)).getText().toString());
        // The count text shows two chapters, matching the rows argument of 3 passed to
        // videoDetail.
        assertEquals("共2集", ((TextView) header.findViewById(R.id.tv_data_count)).getText().toString());
        assertEquals("第一課 何謂佛學", firstChapter(chapters));

        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_sort_up, 0);
        assertEquals("第二課 三寶", firstChapter(chapters));
        assertFalse(SpManager.isSortUp(detail, 201));

        // The info icon opens WebActivity with the collection's info page URL.
        header.findViewById(R.id.iv_data_info).performClick();
        assertEquals("https://localhost:8443/files/info201.html", started(detail, WebActivity.class).getStringExtra(WebActivity.URL));

        // While logged out, follow opens LoginActivity. After login the same tap follows, shows
        // iv_focus and sets RESULT_OK.
        header.findViewById(R.id.iv_un_focus).performClick();
        started(detail, LoginActivity.class);
        AppTestSupport.loginAs("7");
        header.findViewById(R.id.iv_un_focus).performClick();
        waitFor("followed", () -> header.findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void chapterPlaysWithItsControlsAndRewindsAtTheEnd() {
        VideoPlayerActivity player = watch(videoDetail(media.main(), "佛學基礎影片", 3), "第二課 三寶");
        assertTrue(plays(media.player(), "video_201_2.mp4"));
        assertEquals("第二課 三寶", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());

        View controls = player.findViewById(R.id.ll_control_bottom);
        // Controls start hidden, appear on a tap of the video surface and hide again after 3000
        // ms.
        assertEquals(View.GONE, controls.getVisibility());
        player.findViewById(R.id.sv_video).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        elapse(3000);
        assertEquals(View.GONE, controls.getVisibility());

        tap(player.findViewById(R.id.iv_video_pause));
        assertFalse(media.player().isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_video_play).getVisibility());
        tap(player.findViewById(R.id.iv_video_play));
        assertTrue(media.player().isPlaying());

        SeekBar seekBar = player.findViewById(R.id.seek_bar_video);
        // Only setting progress does nothing. The stop-tracking callback is what seeks, here to
        // 150000, which after one more second reads about 151000.
        seekBar.setProgress(150_000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        elapse(1000);
        assertEquals(151_000, media.player().getCurrentPosition(), 100);
        waitFor("the seek bar", () -> seekBar.getProgress() >= 151_000);

        // Running the whole length ends the chapter. The player then stands at 0 and is stopped,
        // so the chapter is rewound.
        elapse(DURATION);
        assertEquals(0, media.player().getCurrentPosition());
        assertFalse(media.player().isPlaying());

        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
        // left at the end, the chapter is kept where the player stands, at its start
        media.close();
        // Closing media before reading the record, with no user, shows that position 0 was what
        // got stored for chapter 2002.
        assertEquals(0L, new IVideoManagerImpl(player).getVideoBean(2002, null).getCurrent().longValue());
    }

    /**
     * The player as a device's (a call in a state it does not take fails): play tapped and the
     * seek bar released while the video loads; the sound ducked for a moment while it plays.
     */
    @Test
    public void playAndSeekWhileLoadingWaitForTheVideoAndFocusBackKeepsItPlaying() {
        // Registered before the chapter opens. The 1000 ms preparation delay keeps the player in
        // PREPARING long enough to tap play and seek.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://localhost:8443/files/video_201_2.mp4"),
                new ShadowMediaPlayer.MediaInfo(DURATION, 1000));
        VideoDetailActivity detail = videoDetail(media.main(), "佛學基礎影片", 3);
        row(detail.findViewById(R.id.rlv_data_chapter), "第二課 三寶").performClick();
        VideoPlayerActivity player = media.next(detail, VideoPlayerActivity.class);
        ShadowMediaPlayer device = shadowOf(media.player());
        // EMULATE makes a call in a state the player does not accept behave as on a device instead
        // of being ignored.
        device.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        waitFor("loading", () -> device.getState() == ShadowMediaPlayer.State.PREPARING);
        tap(player.findViewById(R.id.iv_video_play));
        SeekBar seekBar = player.findViewById(R.id.seek_bar_video);
        seekBar.setProgress(50_000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Still PREPARING after the tap and the seek, so the app held both back until the video
        // loaded.
        assertEquals(ShadowMediaPlayer.State.PREPARING, device.getState());
        elapse(1000);
        waitFor("playing", () -> media.player().isPlaying());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A brief loss that allows ducking, followed by a regain, must leave playback running with
        // the seek bar still advancing.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        elapse(1000);
        assertTrue(media.player().isPlaying());
        waitFor("the seek bar", () -> seekBar.getProgress() >= 1000);
    }

    @Test
    public void positionSavedOnPauseIsWhereTheChapterResumes() {
        MainActivity main = media.main();
        VideoPlayerActivity player = watch(videoDetail(main, "經典朗讀", 2), "心經朗讀");
        // 20 seconds are played and shown on the seek bar before media is closed. The reopened
        // chapter must resume at or after that point.
        elapse(20_000);
        waitFor("the seek bar", () -> ((SeekBar) player.findViewById(R.id.seek_bar_video)).getProgress() >= 20_000);
        media.close();

        watch(videoDetail(media.main(), "經典朗讀", 2), "心經朗讀");
        assertTrue(media.player().getCurrentPosition() >= 20_000);
    }

    @Test
    public void playBarOffersTheLastVideoWithItsSortedListAndReopensThePlayer() {
        VideoPlayerActivity player = watch(videoDetail(media.main(), "佛學基礎影片", 3), "第一課 何謂佛學");
        elapse(40_000);
        waitFor("the seek bar", () -> ((SeekBar) player.findViewById(R.id.seek_bar_video)).getProgress() >= 40_000);
        media.close();

        MainActivity main = media.main();
        // The bar counts as offered only when the container is visible, holds a
        // PlayBarVideoFragment and shows fragment_media.
        waitFor("the play bar", () -> main.findViewById(R.id.bottom_container).getVisibility() == View.VISIBLE
                && main.getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof PlayBarVideoFragment
                && main.findViewById(R.id.fragment_media).getVisibility() == View.VISIBLE);
        assertEquals("第一課 何謂佛學", ((TextView) main.findViewById(R.id.tv_video_title)).getText().toString());
        // The bar's progress value is read from its private progress field and must reach the 40
        // seconds watched.
        assertTrue(field(main.findViewById(R.id.cpb_video_progress), "progress") >= 40_000);

        // Tapping the bar reopens the same chapter from the saved position.
        tap(main.findViewById(R.id.cl_play_bar_video));
        VideoPlayerActivity again = media.next(main, VideoPlayerActivity.class);
        waitFor("playing", () -> media.player().isPlaying());
        assertTrue(plays(media.player(), "video_201_1.mp4"));
        assertTrue(media.player().getCurrentPosition() >= 40_000);
        assertEquals("第一課 何謂佛學", ((TextView) again.findViewById(R.id.tv_video_title)).getText().toString());

        tap(main.findViewById(R.id.iv_video_list));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = popup.findViewById(R.id.lv_audio_chapter);
        // Sorting inside the popup changes the stored order for collection 201. The list then
        // starts with chapter 2002, which the first-row click opens.
        popup.findViewById(R.id.tv_sort_up).performClick();
        assertFalse(SpManager.isSortUp(main, 201));
        assertEquals("第二課 三寶", ((VideoChapterBean) list.getAdapter().getItem(0)).getVideoChapterTitle());
        list.performItemClick(null, 0, 0);
        Intent intent = started(main, VideoPlayerActivity.class);
        assertEquals(2002, ((VideoChapterBean) intent.getSerializableExtra(VideoPlayerActivity.VIDEO_CHAPTER)).getVideoChapterId().intValue());
    }

    @Test
    public void followedCollectionsAreListedAndAnUnfollowedOneLeavesTheList() {
        MainActivity main = media.main();
        // A user logged in with no follows sees the empty text.
        UserModel user = AppTestSupport.loginAs("7");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_focus, 0);
        MyFocusActivity empty = media.next(main, MyFocusActivity.class);
        waitFor("the empty text", () -> empty.findViewById(R.id.tv_focus_empty).getVisibility() == View.VISIBLE);

        // Follows collection 202 for user 7 with the user's token, outside the app's own screens.
        MediaTestSupport.follow("7", user.getToken(), 202);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_focus, 0);
        MyFocusActivity focus = media.next(main, MyFocusActivity.class);
        RecyclerView list = focus.findViewById(R.id.rlv_data_focus);
        waitFor("the followed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, focus.findViewById(R.id.tv_focus_empty).getVisibility());
        row(list, "經典朗讀").performClick();
        VideoDetailActivity detail = media.next(focus, VideoDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        waitFor("followed", () -> hasText(chapters, "經典朗讀")
                && row(chapters, "經典朗讀").findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE);
        row(chapters, "經典朗讀").findViewById(R.id.iv_focus).performClick();
        // Unfollowing sets result_focus on the detail screen. The test delivers that result to
        // MyFocusActivity itself, and the list then empties and shows the empty text again.
        waitFor("unfollowed", () -> shadowOf(detail).getResultCode() == IIntentCode.result_focus);
        shadowOf(focus).receiveResult(shadowOf(focus).getNextStartedActivityForResult().intent, IIntentCode.result_focus, null);
        waitFor("the row gone", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, focus.findViewById(R.id.tv_focus_empty).getVisibility());
    }
}
