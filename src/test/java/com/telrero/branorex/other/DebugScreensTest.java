/*
 * Checks that the debug screen's buttons start and stop the media service and post media events on
 * the default EventBus in a fixed order, and that the test screen's text view is rewritten on a
 * click. A MediaEvents subscriber records each event it receives while the event buttons are
 * pressed in turn, and the recording is compared as one string. Screens are reached through the
 * intent the launcher last started, using MainScreenTest.started.
 */
package com.telrero.branorex.other;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telrero.branorex.R;
import com.telrero.branorex.debug.DebugActivity;
import com.telrero.branorex.event.MediaDataSourceEvent;
import com.telrero.branorex.event.MediaPauseEvent;
import com.telrero.branorex.event.MediaStartEvent;
import com.telrero.branorex.mvp.service.IMediaServiceImpl;
import com.telrero.branorex.mvp.ui.activity.TestActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.telrero.branorex.other.MainScreenTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceActivityManager.class)
public class DebugScreensTest {

    /** What the media service was told, in order. */
    public static class MediaEvents {
        /**
         * Each event adds one entry ending in ';', so one equality check covers the events' count,
         * order and payloads.
         */
        final StringBuilder told = new StringBuilder();

        @Subscribe
        public void source(MediaDataSourceEvent event) {
            told.append("source ").append(event.getDataSource()).append(' ').append(event.isAutoPlay()).append(';');
        }

        @Subscribe
        public void start(MediaStartEvent event) {
            told.append("start;");
        }

        @Subscribe
        public void pause(MediaPauseEvent event) {
            told.append("pause;");
        }
    }

    @Test
    public void theDebugScreenDrivesTheMediaServiceAndTheTestScreenItsPresenter() {
        // A bare activity stands in for the caller, so the shadow records the intent that
        // DebugActivity.show fires without any app screen handling it first.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        DebugActivity.show(launcher);
        DebugActivity debug = started(launcher, DebugActivity.class);
        debug.findViewById(R.id.btn_service_start).performClick();
        // Idling runs work the click posted to the main looper, so the service start is recorded
        // before the next check reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMediaServiceImpl.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        MediaEvents events = new MediaEvents();
        EventBus.getDefault().register(events);
        try {
            // The order is part of the expected string: source, start, stop and cut give source,
            // start, pause and a second source.
            for (int id : new int[]{R.id.btn_event_source, R.id.btn_event_start, R.id.btn_event_stop, R.id.btn_event_cut}) {
                debug.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Unregistering in finally keeps a failed click from leaving this subscriber on the
            // process-wide default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        // The stop button arrives as a pause event, and only the cut source asks for autoplay.
        assertEquals("source http://media.example/data/audio/001.mp3 false;start;pause;source http://media.example/data/audio/cut.mp3 true;", events.told.toString());
        debug.findViewById(R.id.btn_service_stop).performClick();
        assertEquals(IMediaServiceImpl.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        TestActivity.show(launcher);
        TextView text = started(launcher, TestActivity.class).findViewById(R.id.tv_test);
        text.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click must make the screen's presenter append to the text that the view already
        // shows.
        assertEquals("測試+++加工+++", text.getText().toString());
    }
}
