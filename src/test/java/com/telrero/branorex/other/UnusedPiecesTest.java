/*
 * Exercises view and file helpers directly on a bare activity rather than through a screen. The
 * single-line title must keep its size while it isn't laid out and must show null text as empty.
 * The spinner must accept repeated selections with no listener. The smooth scroller must finish a
 * scroll back to the first row. FileUtils.deleteFiles must remove files at every depth of a
 * folder.
 */
package com.telrero.branorex.other;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrero.branorex.view.ReSpinner;
import com.telrero.branorex.view.SingleLineTextView;
import com.telrero.branorex.view.SmoothScrollLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import branorex.telrero.com.common.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Pieces that no screen of this version uses: the views SingleLineTextView, ReSpinner and
 * SmoothScrollLayoutManager, and FileUtils' folder walk.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedPiecesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aTitleNotLaidOutKeepsItsSizeAndTakesNoText() {
        SingleLineTextView title = new SingleLineTextView(host);
        // As GONE, the view is never measured, so its width stays 0 and the long text gives it no
        // cause to shrink its size.
        title.setVisibility(View.GONE);
        host.setContentView(title);
        float size = title.getTextSize();
        title.setText("一段放不下的很長很長很長很長很長很長的標題");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, title.getWidth());
        assertEquals(size, title.getTextSize(), 0f);

        title.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Null text must come back as an empty string.
        title.setText(null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("", title.getText().toString());
    }

    @Test
    public void aSpinnerWithItsListenerClearedReselectsQuietly() {
        ReSpinner spinner = new ReSpinner(host);
        spinner.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_spinner_item, new String[]{"台灣", "香港"}));
        // The listener is cleared first, so the repeated selection of the same position below runs
        // with nothing to call.
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(0);
        spinner.setSelection(0);
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void aSmoothScrollBackToTheTopEnds() {
        RecyclerView list = new RecyclerView(host);
        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(host);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(host);
                // Rows are 100 px tall and there are 30 of them, so the list is taller than the
                // screen and scrolling has room.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("第" + position + "行");
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        host.setContentView(list);
        // The jump to row 12 leaves a real distance for the smooth scroll back to cover.
        list.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        list.smoothScrollToPosition(0);
        // Thirty seconds of looper time lets the scroll animation run to its end, after which row
        // 0 is fully visible.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(manager.isSmoothScrolling());
        assertEquals(0, manager.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void deletingAFoldersFilesReachesItsSubfolders() throws IOException {
        File root = Files.createTempDirectory("folder").toFile();
        File nested = new File(root, "a/b/two.txt");
        nested.getParentFile().mkdirs();
        for (File file : new File[]{new File(root, "top.txt"), new File(root, "a/one.txt"), nested}) {
            Files.write(file.toPath(), "x".getBytes());
        }
        // The tree holds files at three depths; only the files are checked afterwards, not the
        // folders.
        FileUtils.deleteFiles(root.getPath());
        assertFalse(new File(root, "top.txt").exists());
        assertFalse(new File(root, "a/one.txt").exists());
        assertFalse(nested.exists());
    }
}
