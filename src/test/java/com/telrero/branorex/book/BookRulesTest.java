/*
 * Checks the book shelf's rules against stored EPub records: what app start does to downloads that
 * did not finish, that download events reaching a shelf with no list raise nothing, and what a tap
 * does for each stored state and file. Records are written with EPubManagerImpl before the code
 * under test reads them. setUp first clears earlier books with BookShelfTest.forgetBooks. The tap
 * test hosts the shelf in BookHostActivity and reaches the grid through BookShelfTest's shelf,
 * cell and text helpers.
 */
package com.telrero.branorex.book;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.ixleria.android.kooreader.KooReader;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.MainApp;
import com.telrero.branorex.R;
import com.telrero.branorex.event.download.DownLoadFailedEvent;
import com.telrero.branorex.event.download.DownLoadProgressEvent;
import com.telrero.branorex.event.download.DownLoadSuccessEvent;
import com.telrero.branorex.mvp.ui.fragment.BookFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.utils.SdcardConfig;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static com.telrero.branorex.book.BookShelfTest.cell;
import static com.telrero.branorex.book.BookShelfTest.shelf;
import static com.telrero.branorex.book.BookShelfTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookRulesTest {
    /**
     * A path relative to the test's working directory; this file is copied in as book 3's
     * download.
     */
    private static final String HEART_SUTRA = "stubs/stubserver/files/book-heart-sutra.epub";
    private Application app;
    private EPubManager ePubManager;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        BookShelfTest.forgetBooks();
        // A fresh manager for each test, created after the earlier books are forgotten.
        ePubManager = new EPubManagerImpl(app);
    }

    @Test
    public void theAppsStartForgetsDownloadsThatDidNotFinish() {
        ePubManager.saveEPub(book(1, 2, null));
        ePubManager.saveEPub(book(2, 1, null));
        ePubManager.saveEPub(book(3, 3, null));
        ((MainApp) app).initSDKs();
        // After initSDKs only status 2 is kept; both 1 and 3 end as 0.
        assertEquals(2, ePubManager.getEPubStatus(1));
        assertEquals(0, ePubManager.getEPubStatus(2));
        assertEquals(0, ePubManager.getEPubStatus(3));
    }

    /** What a shelf that is made but not shown yet hears. */
    public static class Failures {
        /**
         * Every exception EventBus reports from a subscriber method arrives here as a
         * SubscriberExceptionEvent.
         */
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void failed(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    /** Download events reaching a shelf made but not shown yet (it has no list): it leaves them. */
    @Test
    public void downloadEventsBeforeTheShelfHasItsListAreLeft() {
        // The fragment is created but never attached, so it has no list when the events below
        // arrive.
        BookFragment early = BookFragment.newInstance();
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        EventBus.getDefault().post(new DownLoadProgressEvent(1, 10));
        EventBus.getDefault().post(new DownLoadSuccessEvent(1, true));
        EventBus.getDefault().post(new DownLoadFailedEvent(1));
        EventBus.getDefault().unregister(failures);
        // The early fragment is unregistered so it does not receive events posted in later tests.
        EventBus.getDefault().unregister(early);
        // An empty list means no subscriber threw, so the shelf ignored all three events.
        assertEquals("[]", failures.seen.toString());
    }

    @Test
    public void aTapFollowsTheStoredStateAndTheFile() throws Exception {
        // Granted so the new download of book 1 can write under the external EPub path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // book 1: downloaded, but its file is gone; book 2: downloading; book 3: marked failed,
        // yet its file is there
        ePubManager.saveEPub(book(1, 2, SdcardConfig.getEPubPath(1) + "/gone.epub"));
        ePubManager.saveEPub(book(2, 1, null));
        File file = new File(SdcardConfig.getEPubPath(3), "六祖壇經.epub");
        file.getParentFile().mkdirs();
        // Book 3's file really exists, so its failed status is contradicted by the disk.
        Files.copy(new File(HEART_SUTRA).toPath(), file.toPath());
        ePubManager.saveEPub(book(3, 3, file.getPath()));
        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        // shelf() returns the grid once it shows the three stored books.
        RecyclerView grid = shelf(host, 3);

        // Cell 1 is book 2 (status 1); a tap only shows the downloading text.
        cell(grid, 1).performClick();
        assertEquals("下載中...", text(cell(grid, 1), R.id.tv_book_progress));
        // Cell 0 is book 1: status 2 but no file, so the tap downloads it again until the status
        // is 2 and the file exists.
        cell(grid, 0).performClick();
        waitFor("book 1 downloaded again", () -> ePubManager.getEPubStatus(1) == 2
                && new File(SdcardConfig.getEPubPath(1), "心經講義.epub").exists());
        // Book 2 is left alone: it keeps status 1 and still has no temp file.
        assertEquals(1, ePubManager.getEPubStatus(2));
        assertEquals(false, new File(SdcardConfig.getEPubPathTemp(2)).exists());

        // Cell 2 is book 3: status 3, but its file exists, so the tap opens the reader and the
        // status becomes 2.
        cell(grid, 2).performClick();
        waitFor("the reader", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(KooReader.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ePubManager.getEPubStatus(3));
    }

    /**
     * Builds a record from id, status and path; a null path means the record points to no file.
     */
    private static EPubBean book(int id, int status, String path) {
        EPubBean bean = new EPubBean();
        bean.setEpubId(id);
        bean.setEpubStatus(status);
        bean.setEpubPath(path);
        return bean;
    }
}
