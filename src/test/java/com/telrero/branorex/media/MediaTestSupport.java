/*
 * Shared setup for the media tests. The constructor resets the stub server, the app's preferences,
 * databases and a cached singleton, and registers every chapter file named in the server's media
 * data with Robolectric's player so playback can prepare. Screens and services are opened through
 * open(), next() and startedService(), which keep their controllers so that close() can end them
 * in reverse order after the test. Static helpers lay lists out at a fixed size, find rows by
 * exact text, tap banner pages and check which screen was started. Device time only moves through
 * elapse() and tap().
 */
package com.telrero.branorex.media;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrero.branorex.AppTestSupport;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.support.v4.view.ViewPager;

import com.telrero.branorex.R;
import com.telrero.branorex.manager.CacheDataManager;
import com.telrero.branorex.utils.ISpUtil;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.mvp.ui.activity.AudioDetailActivity;
import com.telrero.branorex.mvp.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the media tests share: a fresh app and server, the device's player told about the media
 * the server's data names (the host's part), the screens and the service a test opened (closed at
 * the end so that nothing of one test hears the next one's events), and finding rows by text.
 */
final class MediaTestSupport {
    /** Length the host's player reports for every audio and video file. */
    static final int DURATION = 200_000;

    /**
     * Activity and service controllers in the order opened; close() walks it backwards and then
     * clears it.
     */
    private final List<Object> controllers = new ArrayList<>();
    /** The players the app created, in order. */
    final List<MediaPlayer> players = new ArrayList<>();

    /** Forgets the app's singletons kept from an earlier test's application, and the server's state. */
    MediaTestSupport() {
        AppTestSupport.server();
        // and what the earlier test's app left on the device
        Context context = RuntimeEnvironment.getApplication();
        // commit() rather than apply(), so the clear is written before the app reads its
        // preferences.
        context.getSharedPreferences("cjxf_sp", Context.MODE_PRIVATE).edit().clear().commit();
        // The app's database and the two history databases of its earlier versions. Deleting them
        // starts every test with no history, including the old tables that oldHistory writes to.
        for (String db : new String[]{"cj_app.db", "cjxf_audioHistory.db", "cjxf_videoHistory.db"}) {
            context.deleteDatabase(db);
        }
        // taken now for this app, so that a late thread of an earlier test can't take the old one
        ISpUtil.getInstance(context);
        com.telrero.branorex.utils.sp.ISpUtil.getDefaultSharedPreference(context);
        try {
            // Reaches CacheDataManager's private constructor and its static instance field to put
            // a new object in place, dropping whatever an earlier test cached.
            Constructor<CacheDataManager> fresh = CacheDataManager.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            Field instance = CacheDataManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Every MediaPlayer created from now on is appended to players, so player() returns the
        // newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Read from the stub data under the working directory. Each chapter URL is registered with
        // DURATION and a preparation delay of 0, since the shadow player needs media info for a
        // source before it can prepare it.
        try (FileReader reader = new FileReader("stubs/stubserver/data/media.json")) {
            JsonObject media = new JsonParser().parse(reader).getAsJsonObject();
            for (String kind : new String[]{"audioChapters", "videoChapters"}) {
                for (JsonElement chapter : media.getAsJsonArray(kind)) {
                    JsonObject c = chapter.getAsJsonObject();
                    // Audio chapters carry audioAnnexUrl and video chapters videoAnnexUrl;
                    // whichever is present is the file to register.
                    String url = (c.has("audioAnnexUrl") ? c.get("audioAnnexUrl") : c.get("videoAnnexUrl")).getAsString();
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent builds the screen with none. The controller is recorded before setup()
        // runs the screen to resumed, so close() ends it as well.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /** The main screen, with the audio tab filled from the server. */
    MainActivity main() {
        MainActivity main = open(MainActivity.class, null);
        RecyclerView audio = main.findViewById(R.id.rlv_audio);
        // Seven items in the audio tab mean the server's answer is shown.
        waitFor("the audio list", () -> audio.getAdapter().getItemCount() == 7);
        // the start copies the old history off the main thread; it ends before the test goes on
        waitFor("the history copy", () -> ISpUtil.getInstance(main).isHistoryFit());
        return main;
    }

    /**
     * From the main screen's audio tab: the collection, then its chapter, which starts playing
     * once prepared (the service the screen asks for runs).
     */
    AudioChapterActivity playChapter(MainActivity main, String collection, String chapter) {
        // Each step waits on the app. The chapter list must hold more than its header. The chapter
        // screen must ask for the service, which Robolectric does not run on its own, so
        // startedService() runs it. The play button showing means the chapter is prepared, and
        // PLAY_STATUS reaching PLAYING after the click means playback is under way.
        row(main.findViewById(R.id.rlv_audio), collection).performClick();
        AudioDetailActivity detail = next(main, AudioDetailActivity.class);
        RecyclerView chapters = detail.findViewById(R.id.rlv_data_chapter);
        waitFor("the chapters", () -> chapters.getAdapter().getItemCount() > 1);
        row(chapters, chapter).performClick();
        AudioChapterActivity screen = next(detail, AudioChapterActivity.class);
        waitFor("the service asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        startedService(IMediaServiceImpl.class);
        waitFor("prepared", () -> screen.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_play).performClick();
        waitFor("playing", () -> IMediaServiceImpl.PLAY_STATUS == IMediaServiceImpl.PLAYING);
        return screen;
    }

    /** The player the app created last. */
    MediaPlayer player() {
        // Throws IndexOutOfBoundsException when the app has not made a player yet.
        return players.get(players.size() - 1);
    }

    /** A tap, then the frame it ends in (ButterKnife's listeners take one tap per frame). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's player keeps the playback parameters it is given, from its default speed 1, and
     * reports the size of the video it plays (the server's videos are 1280x720).
     */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so a read before any set gives the default a new device player has.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // The object is kept as given, and getPlaybackParams returns that same object.
            this.params = params;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected int getVideoWidth() {
            return 1280;
        }

        @Implementation
        protected int getVideoHeight() {
            return 720;
        }
    }

    /** Lets time pass on the device. */
    static void elapse(long millis) {
        // Runs the main looper's tasks that fall due within that many milliseconds, moving the
        // device clock forward, so timers and delayed posts fire.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The intent the activity started last, checking that it is for that screen. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks the
        // next start, and checking the same start twice fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the page of the banner shown in the list's row at that position. */
    static void tapBanner(RecyclerView list, int row, int page) {
        // The list must be laid out for findViewHolderForAdapterPosition to return a holder; for a
        // position that is not laid out it returns null.
        layout(list);
        View banner = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // The pager jumps to the page with no animation and is laid out 1080 wide, which puts page
        // n's view at left n × 1080 (page 2 at 2160). The loop finds that page's view by its left
        // edge, not by its child index.
        pager.setCurrentItem(page, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == page * 1080) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    /** A private field of a view the app draws itself (the progress ring keeps no getters). */
    static int field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones, and
            // the field must be readable as an int.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the player was given the file of the server's files folder. */
    static boolean plays(MediaPlayer player, String file) {
        // Both sides are compared as DataSource, the form addMediaInfo registered, against the
        // source the shadow player holds now.
        return DataSource.toDataSource("https://localhost:8443/files/" + file).equals(shadowOf(player).getDataSource());
    }

    /** Opens the screen the activity asked for last, checking that it is of that type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started intent off the queue the same way started() does, then opens that
        // screen with it through open().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Runs the service the app asked to start, as the system would. */
    <T extends Service> T startedService(Class<T> type) {
        // Takes the start intent off the application's queue. The service is built with it,
        // created, and started with flags 0 and start id 1, and its controller is recorded for
        // close().
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ServiceController<T> controller = Robolectric.buildService(type, intent);
        controllers.add(controller);
        return controller.create().startCommand(0, 1).get();
    }

    /** Ends the screens and the service opened, last first. */
    void close() {
        // Newest first, so the service and the screens opened later end before the ones that
        // started them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Object controller = controllers.get(i);
            try {
                if (controller instanceof ActivityController) {
                    ActivityController<?> c = (ActivityController<?>) controller;
                    // A screen the app already destroyed is skipped; any other is paused, stopped
                    // and destroyed.
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                } else {
                    ((ServiceController<?>) controller).destroy();
                }
            } catch (RuntimeException ignored) {
                // a screen already paused or finished by the app
            }
        }
        controllers.clear();
    }

    /** The row of the list that shows the text, after laying the list out tall enough for all. */
    static View row(RecyclerView list, String text) {
        // A 20000 px tall layout lets every row be bound, so the children cover the whole adapter
        // rather than one screenful. The first child that shows the exact text is returned.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    static void layout(RecyclerView list) {
        // Also used on its own, before reading children by index, so rows added or removed by an
        // update are bound or gone.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The user follows the collection, as done earlier from another device. */
    static void follow(String userId, String token, int dataId) {
        try {
            // A POST to the stub server's focusData with the user's token and id as headers;
            // anything but a 200 answer fails the test.
            HttpURLConnection call = (HttpURLConnection) new URL(StubServer.BASE_URL + "data/focusData?dataId=" + dataId).openConnection();
            call.setRequestMethod("POST");
            call.setRequestProperty("token", token);
            call.setRequestProperty("userId", userId);
            assertEquals(200, call.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean hasText(View view, String text) {
        // Depth-first through the view tree. Only a TextView's whole text matches, so a title
        // inside a longer one is not found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
