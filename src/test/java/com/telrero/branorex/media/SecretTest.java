/*
 * Drives the app's secret-content screens end to end under Robolectric, with StreamingPlayer
 * standing in for the device's player. secretUser saves a user holding a secret token of a chosen
 * lifetime. The main screen then hosts SecretFragment, and rows are tapped through
 * SecretListActivity into AudioChapterActivity, where the media service streams the item. Tests
 * edit the data in AppTestSupport.serverData() partway through to add items, shorten tokens or
 * revoke access, then watch the app react on a refresh, after elapsed playback or on a new main
 * screen. StreamingPlayer's static fields carry the last fetch's result from the service's player
 * to the assertions.
 */
package com.telrero.branorex.media;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auth0.android.jwt.JWT;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.db.manager.impl.IAudioManagerImpl;
import com.telrero.branorex.event.MediaDataSourceEvent;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.event.SecretMediaDataSourceEvent;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.manager.PlayBarManager;
import com.telrero.branorex.model.SecretAudioModel;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;
import com.telrero.branorex.mvp.ui.activity.SecretListActivity;
import com.telrero.branorex.mvp.ui.fragment.SecretFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import stubserver.SecretRoutes;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.media.MediaTestSupport.DURATION;
import static com.telrero.branorex.media.MediaTestSupport.elapse;
import static com.telrero.branorex.media.MediaTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Secret content: SecretFragment hosted by the main screen (through its own switchFragment),
 * SecretListActivity, secret audio streamed by the media service from the media host, the
 * secret token's refresh and the access check, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecretTest.StreamingPlayer.class)
public class SecretTest {
    /**
     * One id shared by secretUser, the agreement-set check and storedPosition, so all of them read
     * and write the same user's data.
     */
    private static final String USER = "100001";

    /**
     * Created fresh for every test in setUp and closed in tearDown.
     */
    private MediaTestSupport support;
    /**
     * Set only by play(), so it stays null in tests that never stream through that helper.
     */
    private IMediaServiceImpl service;

    @Before
    public void setUp() {
        support = new MediaTestSupport();
        // status is static and would otherwise still hold the previous test's response code.
        StreamingPlayer.status = 0;
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so support's resources are released each time.
        support.close();
    }

    /**
     * The device's player fetches what it is given with the headers given, as a device streams:
     * a refused fetch ends in the player's error once it prepares.
     */
    @Implements(MediaPlayer.class)
    public static class StreamingPlayer extends MediaTestSupport.DevicePlayer {
        /**
         * Response code of the most recent fetch. It is static so assertions can read it without
         * holding the shadow instance the service's player received.
         */
        static int status;
        static String authorization;
        /**
         * Per player instance; decides whether prepareAsync prepares or fails.
         */
        private boolean refused;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            // Makes a real HTTP request to whatever the URI names, so the server sees the same
            // request a device would send.
            HttpURLConnection call = (HttpURLConnection) new URL(uri.toString()).openConnection();
            headers.forEach(call::setRequestProperty);
            // getResponseCode performs the request. A refusal such as 403 comes back as a code
            // rather than an exception.
            status = call.getResponseCode();
            authorization = headers.get("Authorization");
            // Any code other than exactly 200 counts as refused.
            refused = status != 200;
            // Registers media info of length DURATION with no preparation delay for this exact
            // source, before the shadow's own setDataSource runs.
            addMediaInfo(DataSource.toDataSource(context, uri, headers), new MediaInfo(DURATION, 0));
            super.setDataSource(context, uri, headers);
        }

        @Implementation
        protected void prepareAsync() {
            // A refused source never prepares. It reports MEDIA_ERROR_UNKNOWN with extra
            // MEDIA_ERROR_IO through the error listener, so the app's error handling runs where it
            // would on a device.
            if (refused) {
                invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            } else {
                super.prepareAsync();
            }
        }
    }

    /** A logged-in user holding a secret token that lasts the given time. */
    private static UserModel secretUser(long seconds) {
        // For example, secretUser(120) gives a token inside the five-minute refresh window, while
        // secretUser(360) gives one outside it.
        UserModel user = AppTestSupport.loginAs(USER);
        user.setSecretToken(SecretRoutes.issueToken(USER, seconds));
        // The token is set before saving, so the stored user already carries it when the app reads
        // the user back.
        LoginManager.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    private static String secretToken() {
        // Reads the stored user again, so the result reflects any refresh or clearing the app has
        // done since secretUser.
        return LoginManager.getUser(RuntimeEnvironment.getApplication()).getSecretToken();
    }

    /** The secret list shown on the main screen, as the fragment's own code expects its host. */
    private static SecretFragment secretTab(MainActivity main) {
        SecretFragment fragment = SecretFragment.newInstance();
        main.switchFragment(fragment, "法寶");
        // Idling lets the fragment transaction run. Without it, getView() in list() would still be
        // null.
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static RecyclerView list(SecretFragment fragment) {
        return fragment.getView().findViewById(R.id.secretRecyclerView);
    }

    private static String rows(RecyclerView list) {
        // Layout must come first: until the list is laid out it has no child views, and only
        // laid-out rows are read.
        MediaTestSupport.layout(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes one line in the form title (count), for example "開示 (3個項目)".
            rows.append(((TextView) row.findViewById(R.id.title)).getText()).append(" (")
                    .append(((TextView) row.findViewById(R.id.countDescription)).getText()).append(")\n");
        }
        return rows.toString();
    }

    /** From the main screen's secret list into the folder of that name. */
    private SecretListActivity folder(MainActivity main, String name) {
        RecyclerView list = list(secretTab(main));
        // row() can only find the name once the adapter has items, so the wait comes before the
        // tap.
        waitFor("the secret list", () -> list.getAdapter().getItemCount() > 0);
        row(list, name).performClick();
        return support.next(main, SecretListActivity.class);
    }

    /** Taps the audio in the folder's screen; the chapter screen opens and the service streams it. */
    private AudioChapterActivity play(SecretListActivity folder, String audio) {
        row(folder.findViewById(R.id.secretListRecyclerview), audio).performClick();
        AudioChapterActivity chapter = support.next(folder, AudioChapterActivity.class);
        // Fetched only after the tap, because opening the chapter screen is what starts the
        // service.
        service = support.startedService(IMediaServiceImpl.class);
        // A visible play button is taken as the sign that the item has prepared. Only then is play
        // tapped, and completion is judged by the service's static PLAY_STATUS.
        waitFor("prepared", () -> chapter.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        chapter.findViewById(R.id.iv_play).performClick();
        waitFor("playing", () -> IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING);
        return chapter;
    }

    @Test
    public void theSecretListShowsFoldersFirstAndRefreshesOnPull() {
        // A one-hour token is far outside the five-minute window, so the list loads without a
        // refresh.
        secretUser(3600);
        MainActivity main = support.main();
        SecretFragment fragment = secretTab(main);
        RecyclerView list = list(fragment);
        waitFor("the secret list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("開示 (3個項目)\n晨課 (2個項目)\n", rows(list));

        JsonObject folder = new JsonObject();
        folder.addProperty("type", "dir");
        folder.addProperty("id", "11");
        folder.addProperty("name", "晚課");
        folder.add("children", new JsonArray());
        AppTestSupport.serverData().getAsJsonArray("secretAudios").add(folder);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // The private listener is called directly, standing in for the pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor("the new list", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("開示 (3個項目)\n晚課 (0個項目)\n晨課 (2個項目)\n", rows(list));
        assertFalse(swipe.isRefreshing());

        // an audio item the server puts at the top level, outside any folder: no folder to play it in
        JsonObject loose = new JsonObject();
        loose.addProperty("type", "audio");
        loose.addProperty("audio_no", "0001");
        loose.addProperty("title", "單獨一段");
        // Only the item's type and top-level position matter to this step; the other fields fill
        // out an audio entry.
        loose.addProperty("create_date", 1700000000);
        loose.addProperty("source", "secret-1.wav");
        loose.addProperty("audio_duration", 30);
        AppTestSupport.serverData().getAsJsonArray("secretAudios").add(loose);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor("the loose item", () -> list.getAdapter().getItemCount() == 4);
        // Tapping a top-level audio item only shows the error_data toast and starts no screen.
        row(list, "單獨一段").performClick();
        assertEquals(main.getString(R.string.error_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void foldersOpenInPlaceBackGoesUpAndTheAgreementStaysUntilConfirmed() {
        secretUser(3600);
        MainActivity main = support.main();
        SecretListActivity folder = folder(main, "開示");
        RecyclerView list = folder.findViewById(R.id.secretListRecyclerview);
        TextView title = folder.findViewById(R.id.titleText);
        assertEquals("開示", title.getText().toString());
        // A subfolder row shows its item count, while an audio row shows its length and a number
        // after the bar.
        assertEquals("開示 問答 (1個項目)\n開示 十 (01:00 | 10)\n開示 九 (00:45 | 9)\n", rows(list));
        // The subfolder opens inside the same activity, as the title change shows.
        row(list, "開示 問答").performClick();
        assertEquals("開示 問答", title.getText().toString());
        assertEquals("問答 一 (00:30 | 1011)\n", rows(list));
        // Back leaves the subfolder for its parent without finishing the screen; the left icon
        // then finishes it.
        folder.onBackPressed();
        assertEquals("開示", title.getText().toString());
        assertFalse(folder.isFinishing());
        folder.findViewById(R.id.leftIcon).performClick();
        assertTrue(folder.isFinishing());

        // hintLayout on the main screen opens the agreement dialog.
        main.findViewById(R.id.hintLayout).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // A full back press, down then up, must leave the dialog showing. Only confirm dismisses
        // it and records USER as having seen it.
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.confirm_button).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SpManager.getHasSeenSecretAgreeDialogSet(main).contains(USER));
    }

    @Test
    public void aSecretAudioStreamsWithTheBearerTokenAndTheBarShowsItInSecretMode() {
        secretUser(3600);
        MainActivity main = support.main();
        SecretListActivity folder = folder(main, "開示");
        AudioChapterActivity chapter = play(folder, "開示 九");
        // The fetch was accepted and carried the stored secret token as a Bearer header.
        assertEquals(200, StreamingPlayer.status);
        assertEquals("Bearer " + secretToken(), StreamingPlayer.authorization);
        assertEquals(DataSource.toDataSource("https://media-sync.example/secret-2.wav"), shadowOf(support.player()).getDataSource());
        assertEquals("開示 九", chapter.getSupportActionBar().getTitle());

        // The folder screen's play bar switches into secret mode and shows the item's title.
        assertEquals(PlayBarManager.PLAY_TYPE_SECRET_AUDIO, folder.getPlayType());
        assertTrue(folder.getPlayBarAudioFragment().isSecretMode());
        TextView barTitle = folder.getPlayBarAudioFragment().getView().findViewById(R.id.tv_play_bar_title);
        assertEquals("開示 九", barTitle.getText().toString());
    }

    @Test
    public void aTokenExpiringWithinFiveMinutesIsRefreshedSavedAndTheCallRetried() {
        // A 120-second token is inside the five-minute window, so loading the list replaces it
        // first. The new token must last more than thirty minutes.
        String old = secretUser(120).getSecretToken();
        RecyclerView list = list(secretTab(support.main()));
        waitFor("the secret list", () -> list.getAdapter().getItemCount() == 2);
        assertNotEquals(old, secretToken());
        assertTrue(new JWT(secretToken()).getExpiresAt().getTime() > System.currentTimeMillis() + 30 * 60_000);

        // the server's tokens got short: the new one, also within five minutes, is used as it is
        AppTestSupport.serverData().addProperty("secretTokenSeconds", 120);
        secretUser(120);
        // A fresh main screen, so a new list load runs with the just-saved short token; the list
        // must still arrive.
        RecyclerView again = list(secretTab(support.open(MainActivity.class, null)));
        waitFor("the secret list", () -> again.getAdapter().getItemCount() == 2);
    }

    private static long storedPosition(int chapterId) {
        // Reads the stored audio record for that chapter and USER; getCurrent is compared in
        // milliseconds.
        return new IAudioManagerImpl(RuntimeEnvironment.getApplication()).getAudioBean(chapterId, USER).getCurrent();
    }

    /**
     * A chapter, then a secret item: the chapter keeps its position; played again from its
     * screen, the chapter is what loads and plays.
     */
    @Test
    public void aChapterPlayedBeforeASecretItemKeepsItsPositionAndPlaysAgainFromItsScreen() {
        secretUser(3600);
        MainActivity main = support.main();
        // Chapter 1001 plays for 30 seconds, and its saved position is awaited before the secret
        // item starts.
        AudioChapterActivity chapter = support.playChapter(main, "金剛經講記", "第一講 法會因由");
        elapse(30_000);
        waitFor("the position saved", () -> storedPosition(1001) >= 30_000);

        SecretListActivity folder = folder(main, "開示");
        row(folder.findViewById(R.id.secretListRecyclerview), "開示 九").performClick();
        AudioChapterActivity secret = support.next(folder, AudioChapterActivity.class);
        // the service was playing, so the secret item plays once loaded
        waitFor("the secret item playing", () -> support.player().isPlaying()
                && DataSource.toDataSource("https://media-sync.example/secret-2.wav").equals(shadowOf(support.player()).getDataSource()));
        SecretAudioModel secretItem = PlayBarManager.getSecretAudioModel(RuntimeEnvironment.getApplication());
        elapse(10_000);
        // the service's timer has stored and reported positions of the secret item
        waitFor("the secret item's progress", () -> ((SeekBar) secret.findViewById(R.id.seek_bar)).getProgress() >= 10_000);
        // Secret playback and its position saving left the chapter's stored position untouched.
        assertTrue(storedPosition(1001) >= 30_000);

        // Replays through the earlier chapter screen's play button; the chapter's own file must be
        // what loads.
        chapter.findViewById(R.id.iv_play).performClick();
        waitFor("the chapter again", () -> MediaTestSupport.plays(support.player(), "audio_101_1.wav") && support.player().isPlaying());

        // the next chapter asked for, then the secret item again before the chapter's answer came:
        // the late answer is left, and the secret item plays
        AudioChapterBean next = new AudioChapterBean();
        // 1002 is asked for as the next chapter of collection 101, and the event is posted just
        // before the secret one.
        next.setAudioChapterId(1002);
        DataBean collection = new DataBean();
        collection.setDataId(101);
        EventBus.getDefault().post(new MediaDataSourceEvent(next, collection, true));
        EventBus.getDefault().post(new SecretMediaDataSourceEvent(secretItem.getCurrentSecretAudio(), secretItem.getParentSecretFolder(), true));
        // Gives the late chapter answer time to arrive. Afterwards the player must still hold the
        // secret source.
        AppTestSupport.idleFor(1500);
        assertEquals(DataSource.toDataSource("https://media-sync.example/secret-2.wav"), shadowOf(support.player()).getDataSource());
    }

    @Test
    public void aUserWhoLosesAccessLeavesTheSecretScreensAndTheBarLeavesSecretMode() {
        secretUser(3600);
        MainActivity main = support.main();
        SecretListActivity folder = folder(main, "開示");
        play(folder, "開示 十");
        assertTrue(main.getPlayBarAudioFragment().isSecretMode());

        // Removes the first secretUsers entry on the server, which takes away this user's access.
        AppTestSupport.serverData().getAsJsonArray("secretUsers").remove(0);
        elapse(DURATION + 1000);
        waitFor("the secret screen closed", folder::isFinishing);
        assertEquals(403, StreamingPlayer.status);
        // Losing access clears the stored token, resets the play type to -1, hides the bar and
        // makes the service stop itself.
        assertNull(secretToken());
        assertEquals(-1, PlayBarManager.getPlayType(main));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_container).getVisibility());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theRefreshIsOnlyForTokensWithinFiveMinutesAndAFailedOneFailsTheList() {
        // 360 seconds is outside the five-minute window, so the token is used and stored
        // unchanged.
        String sixMinutes = secretUser(360).getSecretToken();
        RecyclerView list = list(secretTab(support.main()));
        waitFor("the secret list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(sixMinutes, secretToken());

        // 240 seconds is inside the window, and access is removed, so the refresh fails.
        secretUser(240);
        AppTestSupport.serverData().getAsJsonArray("secretUsers").remove(0);
        // Cleared so the wait below cannot match a failure toast left from an earlier step.
        ShadowToast.reset();
        SecretFragment again = secretTab(support.open(MainActivity.class, null));
        waitFor("the failure", () -> "獲取法寶失敗".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed refresh the list stays empty rather than showing old data.
        assertEquals(0, list(again).getAdapter().getItemCount());
    }

    @Test
    public void withoutASecretTokenTheListFails() {
        // This user never receives a secret token, and the list fails with the same toast.
        AppTestSupport.loginAs("7");
        SecretFragment fragment = secretTab(support.main());
        waitFor("the failure", () -> "獲取法寶失敗".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(fragment).getAdapter().getItemCount());
    }
}
