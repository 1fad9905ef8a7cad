/*
 * Robolectric tests of InformationDetailActivity, opened with an item id in its intent against the
 * server from AppTestSupport.server(). open() builds the screen and waits until the refresh
 * spinner stops. tapCard() taps the action card and returns the intent of the screen it started.
 * readSet() reads the ids that the presenter stores in default shared preferences as items are
 * found. The set grows across opens within one test, so later assertions see every item found
 * before them.
 */
package com.telrero.branorex.comment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.mvp.presenter.InformationDetailPresenterImpl;
import com.telrero.branorex.mvp.ui.activity.AudioDetailActivity;
import com.telrero.branorex.mvp.ui.activity.InformationDetailActivity;
import com.telrero.branorex.mvp.ui.activity.VideoDetailActivity;
import com.telrero.branorex.utils.sp.ISpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An information item opened by its id, over https from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Runs the tasks still posted to the main looper, such as late answers, before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail screen for the id, loaded (the refresh spinner stopped). */
    private static InformationDetailActivity open(int informationId) {
        // The id travels in the extra the activity reads on creation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra(InformationDetailActivity.INFORMATION_ID, informationId);
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        // A stopped spinner is taken as the load having ended, whatever its outcome.
        waitFor("information " + informationId, () -> !refresh.isRefreshing());
        return detail;
    }

    private static String text(InformationDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The screen the action card opens. */
    private static Intent tapCard(InformationDetailActivity detail) {
        // isShown also checks every parent, so a card inside a hidden layout fails here before it
        // is clicked.
        assertTrue(detail.findViewById(R.id.bottomLayout).isShown());
        detail.findViewById(R.id.bottomLayout).performClick();
        // Null if the tap started nothing.
        return shadowOf(detail).getNextStartedActivity();
    }

    private static Set<String> readSet() {
        // Gives an empty set when no id has been stored yet.
        return ISpUtil.getDefaultSharedPreference(RuntimeEnvironment.getApplication())
                .getStringSet(InformationDetailPresenterImpl.READ_INFORMATION_ID_SET, new HashSet<>());
    }

    @Test
    public void detailShowsTheItemOpensItsAudioAndIsRead() {
        InformationDetailActivity detail = open(1);
        assertEquals("新課程上架", text(detail, R.id.titleText));
        // The expected date is built with the same pattern in the JVM's default locale and time
        // zone, so the check holds in whichever zone the test runs.
        assertEquals(new SimpleDateFormat("yy/MM/dd hh:mm a").format(new Date(1767229200000L)), text(detail, R.id.dateText));
        assertEquals("金剛經講記全集已上架，歡迎收聽。", text(detail, R.id.contentText));
        assertTrue(detail.findViewById(R.id.image).isShown());
        assertEquals("金剛經講記", text(detail, R.id.linkTitleText));
        assertEquals("陳老師", text(detail, R.id.linkContentText));
        Intent audio = tapCard(detail);
        assertEquals(AudioDetailActivity.class.getName(), audio.getComponent().getClassName());
        // An audio item's card passes its target id under AudioDetailActivity.DATA_ID; a missing
        // extra would read as -1.
        assertEquals(101, audio.getIntExtra(AudioDetailActivity.DATA_ID, -1));
        // Opening item 1 stores its id as the string "1".
        assertEquals(new HashSet<>(Arrays.asList("1")), readSet());
    }

    // rules

    @Test
    public void actionCardFollowsTheActionAndOnlyFoundItemsJoinTheReadSet() {
        InformationDetailActivity video = open(2);
        // Item 2 has no image, so the view is GONE, taking no space.
        assertEquals(View.GONE, video.findViewById(R.id.image).getVisibility());
        Intent opened = tapCard(video);
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(201, opened.getIntExtra(VideoDetailActivity.DATA_ID, -1));

        InformationDetailActivity external = open(3);
        assertEquals("護持經典印製", text(external, R.id.linkTitleText));
        assertEquals("https://localhost:8443/files/donation1.html", text(external, R.id.linkContentText));
        // An external link opens ACTION_VIEW with the link as its data, so the system picks the
        // app that shows it.
        opened = tapCard(external);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://localhost:8443/files/donation1.html", opened.getDataString());

        InformationDetailActivity plain = open(4);
        assertEquals("系統維護", text(plain, R.id.titleText));
        // An item with no action has no card.
        assertFalse(plain.findViewById(R.id.bottomLayout).isShown());

        InformationDetailActivity unknown = open(99);
        // An unknown id shows the not-found text and is not added: the set below holds 2, 3 and 4
        // but not 99.
        assertTrue(unknown.findViewById(R.id.noThisInformationText).isShown());
        assertEquals(new HashSet<>(Arrays.asList("2", "3", "4")), readSet());

        // Built with no id extra, the screen shows a toast and does not start loading.
        InformationDetailActivity noId = Robolectric.buildActivity(InformationDetailActivity.class).setup().get();
        assertEquals("消息ID異常，無法獲取消息詳細資料", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) noId.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // the connection drops while an item loads, and its screen was closed meanwhile: nothing reaches it
        CountDownLatch closed = new CountDownLatch(1);
        // The route for the detail request is replaced by AppTestSupport.dropWhenOpen, given a
        // latch that is counted down only after the screen below is destroyed.
        AppTestSupport.server().route("system/getDataSystemInformation", AppTestSupport.dropWhenOpen(new AtomicBoolean(), closed));
        Robolectric.buildActivity(InformationDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InformationDetailActivity.class).putExtra(InformationDetailActivity.INFORMATION_ID, 1)).setup().pause().stop().destroy();
        closed.countDown();
        // Gives the dropped request's failure time to come back. The test passes only if handling
        // it after the screen is gone throws nothing.
        AppTestSupport.idleFor(1000);
    }
}
