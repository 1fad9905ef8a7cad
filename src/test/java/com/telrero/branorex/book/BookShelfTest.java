/*
 * Robolectric tests of the book shelf that BookHostActivity hosts, run against the server that
 * AppTestSupport.server() starts, with the book database and files emptied by forgetBooks before
 * each test. Each test builds the host and waits with shelf() until the list holds the three books
 * (ids 1 to 3 at positions 0 to 2). It then reads or taps cells through cell(), which lays the
 * grid out again so each read sees the cell's latest binding. Book states are read back through
 * EPubManagerImpl: status 2 is what a finished download reaches, and 3 is what a refused or
 * unreadable one ends in. Storage permission is either granted before the host starts or answered
 * by grantStorage after the first tap, and the reader is taken from the host's started-activity
 * queue by openedReader.
 */
package com.telrero.branorex.book;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixleria.android.kooreader.KooReader;
import com.ixleria.kooreader.book.BookCollection;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.telrero.branorex.AppTestSupport;
import com.telrero.branorex.R;
import com.telrero.branorex.event.download.DownLoadProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import branorex.telrero.com.common.db.BookDBHelper;
import branorex.telrero.com.common.db.dao.impl.EPubCurrentDaoImpl;
import branorex.telrero.com.common.db.dao.impl.EPubDaoImpl;
import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.utils.SdcardConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import static com.telrero.branorex.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    /**
     * The current test's application; EPubManagerImpl instances and the permission and
     * connectivity shadows are all taken from it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before any host is built, because the shelf asks for its book list while it is
        // being set up.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so books stored or files written by an earlier test can't show
        // on this shelf.
        forgetBooks();
    }

    /**
     * No book stored or downloaded, as in a new process: the book database's helper and DAOs are
     * process-wide singletons that here outlive a test (bound to an earlier test's application),
     * and SdcardConfig keeps the first test's sdcard.
     */
    static void forgetBooks() {
        // Setting the static instances to null stops their reuse. The field names must match those
        // classes' statics, or ReflectionHelpers throws.
        ReflectionHelpers.setStaticField(BookDBHelper.class, "dbHelper", null);
        ReflectionHelpers.setStaticField(EPubDaoImpl.class, "ePubDao", null);
        ReflectionHelpers.setStaticField(EPubCurrentDaoImpl.class, "ePubDao", null);
        // Files.walk lists a folder before its contents. Sorted in reverse, the longer child paths
        // come first, so every folder is already empty when its own delete runs; failed deletes
        // are ignored.
        try (Stream<Path> files = Files.walk(Paths.get(SdcardConfig.EPUB_FOLDER))) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException ignored) {
            // no folder: nothing was downloaded
        }
    }

    static RecyclerView shelf(BookHostActivity host, int books) {
        RecyclerView grid = host.findViewById(R.id.rlv_book);
        // The wait is on the item count, not a fixed delay, because the list arrives from the
        // server's answer after the host is set up.
        waitFor("the book list", () -> grid.getAdapter().getItemCount() == books);
        // cells are read between frames: a changed cell is redrawn in place, not by a second
        // holder that fades in (the shelf's change animation lasts 0 ms anyway)
        grid.setItemAnimator(null);
        return grid;
    }

    static View cell(RecyclerView grid, int position) {
        // The width is exactly 1080 px and the height is unspecified (a spec of 0), then the grid
        // is laid out 5000 px tall. This gives holders for the positions these tests read; a
        // position left outside the layout would make findViewHolderForAdapterPosition return null
        // and fail here with a NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 5000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View cell, int id) {
        // Throws NullPointerException if the cell has no view with that id, or ClassCastException
        // if the view is not a TextView.
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    static boolean shown(View cell, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return cell.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void offlineShowsRetryThenTheShelfWithEachBooksStoredState() {
        // Two books are stored before the host exists: book 1 is downloaded with 0.42 progress,
        // and book 2 is downloaded with no progress. Book 3 has no stored record.
        EPubManager ePubManager = new EPubManagerImpl(app);
        ePubManager.saveEPub(book(1, 2));
        ePubManager.saveProgress(1, 0.42f);
        ePubManager.saveEPub(book(2, 2));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the host shows its offline layout, as asserted next.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        assertEquals(View.VISIBLE, host.findViewById(R.id.include_offline).getVisibility());
        // a pull while offline: its spinner stops
        SwipeRefreshLayout swipe = host.findViewById(R.id.srl_book);
        // Refreshing is set by hand and the private listener is called, as a drag would do. The
        // offline branch must clear the spinner.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertFalse(swipe.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A retry with the network back loads the shelf. Each server book is shown with its stored
        // state, if it has one.
        host.findViewById(R.id.btn_retry).performClick();
        RecyclerView grid = shelf(host, 3);
        assertEquals(View.GONE, host.findViewById(R.id.include_offline).getVisibility());
        assertEquals("心經講義", text(cell(grid, 0), R.id.tv_book_title));
        // The stored 0.42 is shown as a whole percent: 0.42 × 100 = 42, giving "42%".
        assertEquals("42%", text(cell(grid, 0), R.id.tv_book_progress));
        assertEquals("金剛經導讀", text(cell(grid, 1), R.id.tv_book_title));
        // A downloaded book with no saved progress shows the new badge.
        assertEquals(true, shown(cell(grid, 1), R.id.tv_new));
        assertEquals("六祖壇經", text(cell(grid, 2), R.id.tv_book_title));
        // Book 3 has no stored record, so its cell offers the download.
        assertEquals(true, shown(cell(grid, 2), R.id.iv_book_download));
    }

    @Test
    public void downloadAsksForStorageShowsProgressAndAFailedOneCanBeTriedAgain() throws IOException {
        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        RecyclerView grid = shelf(host, 3);
        // No permission has been granted in this test, so the tap both starts book 1's download
        // and asks for storage.
        cell(grid, 0).performClick();
        // downloading at once, before the system has answered the storage permission request
        assertEquals("下載中...", text(cell(grid, 0), R.id.tv_book_progress));
        grantStorage(host);

        EPubManager ePubManager = new EPubManagerImpl(app);
        // Status 2 comes only once the file is complete and in its final folder.
        waitFor("the download", () -> ePubManager.getEPubStatus(1) == 2);
        // The finished file sits in the book's folder under its title with the .epub suffix, and
        // the book's record stores that same path.
        File file = new File(SdcardConfig.getEPubPath(1), "心經講義.epub");
        assertEquals(file.getPath(), ePubManager.getEPub(1).getEpubPath());
        assertEquals(1992, file.length());
        // Nothing is left under the temporary folder, so the finished download was moved out of
        // it.
        assertEquals(false, new File(SdcardConfig.getEPubPathTemp(1), "心經講義.epub").exists());
        // Once status 2 is stored, the cell redraws as a downloaded, unopened book.
        waitFor("the downloaded cell", () -> shown(cell(grid, 0), R.id.tv_new));

        // book 3's file: the server refuses it (404); a tap starts its download again
        cell(grid, 2).performClick();
        waitFor("the refused download", () -> ePubManager.getEPubStatus(3) == 3);
        waitFor("the failed cell", () -> shown(cell(grid, 2), R.id.iv_book_download));
        // The subscriber is registered only around the second tap, so started holds just the
        // downloads that tap began. "[3]" means exactly one start, for book 3, posted before
        // performClick returned.
        Downloads downloads = new Downloads();
        EventBus.getDefault().register(downloads);
        try {
            cell(grid, 2).performClick();
        } finally {
            EventBus.getDefault().unregister(downloads);
        }
        assertEquals("[3]", downloads.started.toString());
        // The second attempt is refused too and ends in the same failed status.
        waitFor("the refused download", () -> ePubManager.getEPubStatus(3) == 3);

        // book 2's folder can't be made (a file stands at its path), so its download can't be moved there: it failed
        File blocked = new File(SdcardConfig.getEPubPath(2));
        // createNewFile returns true only if nothing stood at that path, so the test knows its own
        // file is what blocks the folder.
        assertTrue(blocked.createNewFile());
        // Storage is already granted to the application from grantStorage above, so this tap
        // downloads without a new request.
        cell(grid, 1).performClick();
        waitFor("the unmoved download", () -> ePubManager.getEPubStatus(2) == 3);
        waitFor("the failed cell", () -> shown(cell(grid, 1), R.id.iv_book_download));
    }

    /**
     * The shelf's view made again while the page itself stays (taken off and put back by its
     * fragment manager): the list comes again. A cell showing a book with a cover, given to a
     * book without one, shows no cover.
     */
    @Test
    public void theShelfMadeAgainListsTheBooksAndACellKeepsNoOtherBooksCover() {
        // Index 2 of the server's epubs array is book 3, at position 2. Its cover URL is removed
        // before the host first asks for the list.
        AppTestSupport.serverData().getAsJsonArray("epubs").get(2).getAsJsonObject().remove("epubCoverUrl");
        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        shelf(host, 3);
        FragmentManager manager = host.getSupportFragmentManager();
        // The shelf's page is the fragment placed in the activity's content view.
        Fragment page = manager.findFragmentById(android.R.id.content);
        // commitNow runs each transaction at once: the detach destroys the page's view and the
        // attach builds it again before the next line runs.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        // The rebuilt view loads its list again, so shelf waits for three books once more and
        // returns the new grid.
        RecyclerView grid = shelf(host, 3);

        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        ImageView cover = first.itemView.findViewById(R.id.iv_book_cover);
        // The cell at position 0 shows book 1, whose cover is a BitmapDrawable once loaded.
        waitFor("the cover", () -> cover.getDrawable() instanceof BitmapDrawable);
        // Binding position 2 (book 3, no cover) into the holder that showed book 1 must clear that
        // bitmap. The same ImageView is checked again below.
        grid.getAdapter().bindViewHolder(first, 2);
        assertFalse(cover.getDrawable() instanceof BitmapDrawable);
    }

    /** The downloads started: each begins with progress 0 on the main thread. */
    public static class Downloads {
        /**
         * Epub ids in the order their downloads began. Duplicates are kept, so two starts of one
         * book would show twice.
         */
        final List<Integer> started = new ArrayList<>();

        @Subscribe
        public void progress(DownLoadProgressEvent event) {
            // Only a download's first progress event counts; its later events are ignored.
            if (event.getProgress() == 0) {
                started.add(event.getEpubId());
            }
        }
    }

    @Test
    public void aDownloadedBookOpensInTheReaderAndAnUnreadableOneCanBeDownloadedAgain() throws Exception {
        // Granted before the host starts, so no permission request is started, and the next
        // started activity can only be the reader.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        RecyclerView grid = shelf(host, 3);
        EPubManager ePubManager = new EPubManagerImpl(app);
        cell(grid, 1).performClick();
        waitFor("the download", () -> ePubManager.getEPubStatus(2) == 2);

        // A tap on a downloaded book opens it: the book is recorded as current and
        // BookCollection.ePubId is set before the reader shows it.
        cell(grid, 1).performClick();
        KooReader reader = openedReader(host);
        assertEquals("金剛經導讀", reader.getTitle());
        assertEquals(2, ePubManager.getCurrent());
        assertEquals(Integer.valueOf(2), BookCollection.ePubId);
        // The reader fills in its text after it starts, so the wait comes before the exact check.
        // texts puts each TextView's text on its own line, title first.
        waitFor("the book's text", () -> texts(reader).contains("如是我聞"));
        assertTrue(texts(reader).startsWith("金剛經導讀\n導讀\n\n如是我聞。一時，佛在舍衛國祇樹給孤獨園。\n\n一切有為法，如夢幻泡影。\n"));

        // The stored file is overwritten with bytes that are not a zip, so it can no longer open
        // as an epub.
        try (FileOutputStream out = new FileOutputStream(ePubManager.getEPub(2).getEpubPath())) {
            out.write("not a zip".getBytes());
        }
        cell(grid, 1).performClick();
        // The failed open is reported by a toast, and the book is marked failed (status 3), so its
        // cell offers the download again.
        waitFor("the failure", () -> "打開書籍失敗，請重試".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ePubManager.getEPubStatus(2));
        assertEquals(true, shown(cell(grid, 1), R.id.iv_book_download));
        // A tap on a failed book downloads it again over the broken file; after that, the next tap
        // opens it.
        cell(grid, 1).performClick();
        waitFor("the new download", () -> ePubManager.getEPubStatus(2) == 2);
        cell(grid, 1).performClick();
        assertEquals("金剛經導讀", openedReader(host).getTitle());
    }

    @Test
    public void theReadersProgressShowsOnTheBooksCell() {
        // Granted up front, as in the previous test, so the only started activity is the reader.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookHostActivity host = Robolectric.buildActivity(BookHostActivity.class).setup().get();
        RecyclerView grid = shelf(host, 3);
        EPubManager ePubManager = new EPubManagerImpl(app);
        cell(grid, 0).performClick();
        waitFor("the download", () -> ePubManager.getEPubStatus(1) == 2);
        cell(grid, 0).performClick();
        waitFor("the reader to start", () -> shadowOf(host).peekNextStartedActivity() != null);
        // The controller is kept, not just the activity, so that the reader's pause can be driven
        // below.
        ActivityController<KooReader> reader = Robolectric.buildActivity(KooReader.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor("the book's text", () -> texts(reader.get()).contains("色即是空"));
        ScrollView page = (ScrollView) ((ViewGroup) reader.get().findViewById(android.R.id.content)).getChildAt(0);
        // The farthest the page can scroll: the content's height minus the page's own height.
        int range = page.getChildAt(0).getHeight() - page.getHeight();
        // A quarter of that range. For example, a range of 4000 px scrolls to 1000, which reads
        // back as 1000 / 4000 = 25%.
        page.scrollTo(0, range / 4);
        // Pausing the reader saves its position, and the shelf's cell shows it with no wait.
        reader.pause();
        assertEquals("25%", text(cell(grid, 0), R.id.tv_book_progress));
    }

    /** The reader BookFragment started, created as the system would. */
    static KooReader openedReader(BookHostActivity host) {
        // peek leaves the intent queued, and getNextStartedActivity below takes it, so a later
        // call sees only later starts.
        waitFor("the reader to start", () -> shadowOf(host).peekNextStartedActivity() != null);
        // setup takes the reader through create, start and resume with the host's intent, as the
        // system would.
        return Robolectric.buildActivity(KooReader.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    public static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        // The decor view holds the whole window, so every TextView on screen is collected.
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // TextView subclasses such as buttons count too, each adding its text and a newline.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, depth first, so the collected text follows the
            // view tree's order, which the startsWith check depends on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The system asked for storage, and the user grants it. */
    public static void grantStorage(Activity host) {
        // RxPermissions asks through an activity started for result. Its request code is needed to
        // send the answer back.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue. Taking it there keeps
        // openedReader's peek from finding it instead of the reader.
        shadowOf(host).getNextStartedActivity();
        // Only storage was asked for.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Granted at the application, so later permission checks in the same test pass without a
        // new request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RxPermissions.RequestFragment) host.getFragmentManager().findFragmentByTag("RxPermissionsFragment"))
                .onRequestPermissionsResult(request.requestCode,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_GRANTED});
    }

    static EPubBean book(int id, int status) {
        // Only the id and status are set; every other field keeps the bean's default.
        EPubBean bean = new EPubBean();
        bean.setEpubId(id);
        bean.setEpubStatus(status);
        return bean;
    }
}
