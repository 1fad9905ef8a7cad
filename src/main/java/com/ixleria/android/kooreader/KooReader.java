/*
 * Builds its whole layout in code and loads the book text on a background thread. The text is
 * shown on the UI thread, and the scroll position is then restored from the stored progress.
 * Progress is read from EPubManager by epub id when the text appears and posted as a fraction on
 * every onPause. Both happen only after the text has been shown and only when the intent carried a
 * valid id. Path, title and id arrive only as the intent extras set by openBookActivity.
 */
package com.ixleria.android.kooreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixleria.kooreader.book.Book;
import com.taldano.BookProgressEvent;
import com.ixleria.kooreader.formats.epub.EPubArchive;
import com.ixleria.klibrary.ui.android.library.UncaughtExceptionHandler;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;

/**
 * The reader: shows a book's title and the text of its spine chapters in order, in one scrolling
 * page. The scroll position is posted as the book's reading progress (0 to 1, BookProgressEvent)
 * when the screen is left, and the book opens again at the place saved.
 */
public class KooReader extends AppCompatActivity {

    private static final String BOOK_PATH_KEY = "kooreader.book.path";
    private static final String BOOK_TITLE_KEY = "kooreader.book.title";
    private static final String EPUB_ID_KEY = "kooreader.epub.id";

    private ScrollView scrollView;
    private TextView tvText;

    /**
     * Stays -1 when the intent carried no id, and then progress is neither read nor posted.
     */
    private int epubId;
    private EPubManager ePubManager;
    /**
     * Progress is saved only once the text is shown, so an early leave keeps the stored value.
     */
    private boolean textShown;

    /**
     * Opens book in the reader. The last argument is a place to open at; callers give null, which
     * opens at the book's saved progress, the only place this reader keeps.
     */
    public static void openBookActivity(Context context, Book book, EPubBean ePubBean, Object bookmark) {
        Intent intent = new Intent(context, KooReader.class);
        intent.putExtra(BOOK_PATH_KEY, book.getPath());
        intent.putExtra(BOOK_TITLE_KEY, book.getTitle());
        // The id is cast to int to match the getIntExtra that onCreate uses to read it.
        intent.putExtra(EPUB_ID_KEY, (int) ePubBean.getEpubId());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each time the reader is created, this replaces the process-wide default handler,
        // including any handler installed before.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
        String path = getIntent().getStringExtra(BOOK_PATH_KEY);
        String title = getIntent().getStringExtra(BOOK_TITLE_KEY);
        epubId = getIntent().getIntExtra(EPUB_ID_KEY, -1);
        ePubManager = new EPubManagerImpl(this);

        setTitle(title);
        setContentView(createContentView(title));

        tvText.setText("載入中…");
        // Reading the archive off the main thread keeps the screen responsive. runOnUiThread
        // brings the result back because views may be touched only on the main thread.
        new Thread(() -> {
            String text = readText(path);
            runOnUiThread(() -> showText(text));
        }, "KooReader-load").start();
    }

    private View createContentView(String title) {
        int padding = dp(16);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle.setPadding(0, 0, 0, padding);

        tvText = new TextView(this);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvText.setLineSpacing(0, 1.4f);
        tvText.setTextIsSelectable(true);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(tvText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(this);
        // A WRAP_CONTENT height lets the content grow past the screen, which gives the ScrollView
        // a range to scroll.
        scrollView.addView(content, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    /**
     * The spine chapters' text, a blank line between chapters; null when the file can't be read.
     */
    private static String readText(String path) {
        if (path == null) {
            return null;
        }
        try (EPubArchive archive = EPubArchive.open(path)) {
            StringBuilder text = new StringBuilder();
            // Chapters are read in spine order. A chapter with empty text adds nothing, not even a
            // separator.
            for (String chapter : archive.readSpine()) {
                String chapterText = archive.readText(chapter);
                if (chapterText.isEmpty()) {
                    continue;
                }
                // The separator goes only between chapters that have text. For example, chapters
                // A, an empty one and C give A, three line breaks, then C.
                if (text.length() > 0) {
                    text.append("\n\n\n");
                }
                text.append(chapterText);
            }
            return text.toString();
        } catch (IOException e) {
            // Any read error gives null, and showText turns that into an error message on screen.
            return null;
        }
    }

    private void showText(String text) {
        // The load may finish after the user has left, and then nothing is shown or restored.
        if (isFinishing()) {
            return;
        }
        if (text == null) {
            tvText.setText("無法讀取書籍內容");
            return;
        }
        tvText.setText(text);
        // This is set before the restore, so onPause may save from this point on, even if the user
        // leaves before the restore scroll runs.
        textShown = true;
        // Back to the saved place once the text is laid out and the scroll range is known.
        int progress = epubId < 0 ? 0 : ePubManager.getProgress(epubId);
        if (progress > 0) {
            // Posting delays the scroll until after layout, when scrollRange reflects the new
            // text. Multiplying before dividing keeps integer precision: progress 50 with a range
            // of 8000 px scrolls to 4000.
            scrollView.post(() -> scrollView.scrollTo(0, scrollRange() * progress / 100));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (textShown && epubId >= 0) {
            int range = scrollRange();
            // This is the fraction of the scroll range already passed: scrollY 3000 of a range of
            // 12000 gives 0.25. Text shorter than the screen has a range of 0 and counts as fully
            // read, which gives 1.
            float progress = range > 0 ? Math.min(1f, (float) scrollView.getScrollY() / range) : 1f;
            // the app saves it for the current book (EPubManager.saveCurrent) and redraws its cell
            EventBus.getDefault().post(new BookProgressEvent(progress));
        }
    }

    /**
     * How far the page can scroll: content height less the visible height.
     */
    private int scrollRange() {
        View content = scrollView.getChildAt(0);
        // The range is clamped at 0, so content shorter than the viewport never gives a negative
        // range.
        return Math.max(0, content.getHeight() - scrollView.getHeight());
    }

    private int dp(int value) {
        // The result is truncated, not rounded: 16 dp at density 1.33 gives 21.28, which becomes
        // 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
