/*
 * Drives the main screen's audio tab and the audio collection page under Robolectric against the
 * stub server, with MediaTestSupport giving each test a fresh app, opening screens and finding
 * rows by their exact text. Banner and row taps are checked through the intent the screen started
 * last. Live tiles are checked through the login screen, the live screen and the booking toast,
 * and the collection page through its header, follow icons and result codes. Tests edit the
 * server's data through AppTestSupport.serverData() to make the app reload or show new values, and
 * the last test changes the JVM default time zone and restores it in a finally block.
 */
package com.telrero.branorex.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.constants.IIntentCode;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.mvp.ui.activity.AudioDetailActivity;
import com.telrero.branorex.mvp.ui.activity.LiveActivity;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.telrero.branorex.mvp.ui.activity.WebActivity;

import java.time.Year;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.media.MediaTestSupport.row;
import static com.telrero.branorex.media.MediaTestSupport.started;
import static com.telrero.branorex.media.MediaTestSupport.tapBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The audio tab's banners and live tiles, an audio collection's page. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest {
    /**
     * Made anew before every test and closed after it, so each test starts with cleared
     * preferences and databases and ends with every screen and service it opened destroyed.
     */
    private MediaTestSupport media;

    @Before
    public void setUp() {
        media = new MediaTestSupport();
    }

    @After
    public void tearDown() {
        // Destroys what the test opened, newest first, so no screen or service is left to hear
        // events once the next test's app starts.
        media.close();
    }

    @Test
    public void bannersOpenWhatTheyNameAndLiveTilesFollowTheLessonStatus() {
        // main() returns only once the audio tab shows its seven adapter items and the old history
        // copy has finished, so rows and banners can be looked up at once.
        MainActivity main = media.main();
        RecyclerView list = main.findViewById(R.id.rlv_audio);
        // tapBanner takes an adapter position and a banner page. Row 0's pages 0, 1 and 2 open an
        // audio collection, a video collection and a web page, each checked through the extra its
        // intent carries.
        tapBanner(list, 0, 0);
        assertEquals(101, started(main, AudioDetailActivity.class).getIntExtra(AudioDetailActivity.DATA_ID, 0));
        tapBanner(list, 0, 1);
        assertEquals(201, started(main, VideoDetailActivity.class).getIntExtra(VideoDetailActivity.DATA_ID, 0));
        tapBanner(list, 0, 2);
        assertEquals("https://localhost:8443/system/termsOfService", started(main, WebActivity.class).getStringExtra(WebActivity.URL));
        // Row 5 holds a second banner. Its page 0 leaves the app with an ACTION_VIEW intent on a
        // file's URL, while pages 1 and 2 start nothing and only show a toast, which is checked by
        // its text.
        tapBanner(list, 5, 0);
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://localhost:8443/files/banner.png", outside.getDataString());
        tapBanner(list, 5, 1);
        assertEquals("书籍", ShadowToast.getTextOfLatestToast());
        tapBanner(list, 5, 2);
        assertEquals("班级", ShadowToast.getTextOfLatestToast());

        // a live lesson asks for a login first
        row(list, "心經導讀直播").performClick();
        // The user is not logged in yet, so the tap starts LoginActivity instead of the live
        // screen. started() takes that intent off the queue, so later checks see only what comes
        // after the login.
        started(main, LoginActivity.class);
        AppTestSupport.loginAs("7");
        row(list, "心經導讀直播").performClick();
        // Once logged in, the same tap only starts the live screen after the app's work has run,
        // so the test polls for any started screen before checking which one it is.
        waitFor("the live screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The live screen gets the whole LiveBean as a serializable extra; lesson id 1 shows that
        // the tapped tile's bean was passed.
        LiveBean live = (LiveBean) started(main, LiveActivity.class).getSerializableExtra(LiveActivity.LIVE_BEAN);
        assertEquals(1, live.getLiveLessonId().intValue());
        row(list, "禪修入門").performClick();
        // This lesson is not live yet, so the tap shows a booking toast and starts nothing. Only
        // the first two characters of the format string are matched, because the rest is filled in
        // with the lesson's values.
        waitFor("the booking toast", () -> ShadowToast.getTextOfLatestToast().startsWith(
                main.getString(R.string.format_live_booking).substring(0, 2)));
        assertNull(shadowOf(main).getNextStartedActivity());

        // the lesson has ended meanwhile, and the list changed: the tab reloads
        JsonObject data = AppTestSupport.serverData();
        data.getAsJsonArray("liveLessons").get(1).getAsJsonObject().addProperty("liveLessonStatus", 2);
        data.getAsJsonArray("collections").get(0).getAsJsonObject().addProperty("dataTitle", "金剛經講記（新版）");
        // Tapping the tile whose lesson changed makes the tab fetch again. The new collection
        // title appearing shows the whole list was reloaded, not only the tile. layout() runs
        // inside the wait because new rows only appear after a layout pass.
        row(list, "禪修入門").performClick();
        waitFor("the reloaded list", () -> {
            MediaTestSupport.layout(list);
            return MediaTestSupport.hasText(list, "金剛經講記（新版）");
        });
    }

    @Test
    public void collectionPageListsChaptersFollowsForTheLoggedInUserAndOpensItsInfo() {
        MainActivity main = media.main();
        row(main.findViewById(R.id.rlv_audio), "心經十講").performClick();
        // next() opens AudioDetailActivity from the intent the main screen started, so the page
        // runs with the extras the app itself passed.
        AudioDetailActivity detail = media.next(main, AudioDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        // Three adapter items are the header plus two chapters. The title check waits for the
        // header to be bound, which can come after the count is right.
        waitFor("header and chapters", () -> chapters.getAdapter().getItemCount() == 3
                && MediaTestSupport.hasText(chapters, "心經十講"));
        View header = row(chapters, "心經十講");
        assertEquals("林老師", ((TextView) header.findViewById(R.id.tv_teacher_name)).getText().toString());
        // The expected text is the app's own format string filled in with 2, the chapter count, so
        // the check holds whatever the resources' wording.
        assertEquals(String.format(detail.getString(R.string.format_audio), 2),
                ((TextView) header.findViewById(R.id.tv_data_count)).getText().toString());
        row(chapters, "第一講 觀自在");
        row(chapters, "第二講 色即是空");

        // iv_un_focus is the follow button shown while the collection is not followed. Logged out,
        // it only starts the login screen.
        header.findViewById(R.id.iv_un_focus).performClick();
        started(detail, LoginActivity.class);
        AppTestSupport.loginAs("7");
        header.findViewById(R.id.iv_un_focus).performClick();
        waitFor("followed", () -> header.findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE);
        // Following sets RESULT_OK on the page. Unfollowing below sets IIntentCode.result_focus
        // instead, and the later setResult replaces the earlier one.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // the server keeps it for the user: the page opened again shows it followed
        AudioDetailActivity again = media.open(AudioDetailActivity.class, new Intent().putExtra(AudioDetailActivity.DATA_ID, 102));
        RecyclerView againList = again.findViewById(R.id.rlv_data_chapter);
        waitFor("followed again", () -> MediaTestSupport.hasText(againList, "心經十講")
                && row(againList, "心經十講").findViewById(R.id.iv_focus).getVisibility() == View.VISIBLE);

        header.findViewById(R.id.iv_focus).performClick();
        waitFor("unfollowed", () -> header.findViewById(R.id.iv_un_focus).getVisibility() == View.VISIBLE);
        assertEquals(IIntentCode.result_focus, shadowOf(detail).getResultCode());

        header.findViewById(R.id.iv_data_info).performClick();
        // The info icon opens a WebActivity on collection 102's info page.
        assertEquals("https://localhost:8443/files/info102.html", started(detail, WebActivity.class).getStringExtra(WebActivity.URL));
    }

    /**
     * The collections page's view made again while the page itself stays (taken off and put back
     * by its fragment manager): the audio list comes from the server again; a pull while offline
     * stops its spinner.
     */
    @Test
    public void theCollectionsPageMadeAgainListsTheAudioAndAnOfflinePullStops() {
        MainActivity main = media.main();
        FragmentManager manager = main.getSupportFragmentManager();
        // The fragment in fl_content holds the audio list. Detaching and attaching it with
        // commitNow destroys and recreates its view at once while the fragment instance stays.
        Fragment page = manager.findFragmentById(R.id.fl_content);
        manager.beginTransaction().detach(page).commitNow();
        // The title is changed between detach and attach, so seeing it proves the recreated view
        // asked the server again rather than reusing the list it loaded before.
        AppTestSupport.serverData().getAsJsonArray("collections").get(0).getAsJsonObject().addProperty("dataTitle", "金剛經講記（新版）");
        manager.beginTransaction().attach(page).commitNow();
        waitFor("the list again", () -> {
            // The list is looked up on every poll because the reattached fragment inflates a new
            // RecyclerView; a reference taken earlier would point at the discarded one.
            RecyclerView list = main.findViewById(R.id.rlv_audio);
            MediaTestSupport.layout(list);
            return MediaTestSupport.hasText(list, "金剛經講記（新版）");
        });

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = main.findViewById(R.id.srl_audio);
        // The spinner is switched on by hand, and the listener is read from SwipeRefreshLayout's
        // private mListener field and called the way a pull would call it. While offline, the
        // refresh must turn the spinner off before onRefresh returns.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    /** A chapter updated early on the 1st of a month, on a device east of UTC: its own date. */
    @Test
    public void aChaptersDateIsTheDevicesLocalDate() {
        // The default zone is process-wide, so it is saved here and restored in finally to keep it
        // from reaching later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        try {
            // 02:00 on 1 March in Taipei (UTC+8) is 18:00 on the last day of February in UTC, so a
            // date formatted in UTC would show February. Using the current year keeps the date
            // valid on any run.
            long firstOfMarch = ZonedDateTime.of(Year.now().getValue(), 3, 1, 2, 0, 0, 0, ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli();
            // The chapter at index 3 of the server's audio chapters gets that instant as its
            // update time; the assertions below read it back from that chapter's row.
            AppTestSupport.serverData().getAsJsonArray("audioChapters").get(3).getAsJsonObject().addProperty("updateTime", firstOfMarch);
            AudioDetailActivity detail = media.open(AudioDetailActivity.class, new Intent().putExtra(AudioDetailActivity.DATA_ID, 102));
            RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
            waitFor("the chapters", () -> chapters.getAdapter().getItemCount() == 3);
            View chapter = row(chapters, "第一講 觀自在");
            // The month with its suffix and the day go into two separate views. Seeing 3 and 1
            // means the device's zone was used to format them.
            assertEquals("3月", ((TextView) chapter.findViewById(R.id.tv_time)).getText().toString());
            assertEquals("1", ((TextView) chapter.findViewById(R.id.tv_time_bottom)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
