/*
 * Builds its whole view in code: a selectable monospace TextView holds a fixed heading plus the
 * trace, inside a horizontal and then a vertical scroller. A report of any length and line width
 * can therefore be read and copied.
 */
package com.ixleria.klibrary.ui.android.error;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The reader's crash report: shows the stack trace that UncaughtExceptionHandler passes in extra
 * "kooreader.stacktrace". Started without it (by the crash action), it shows the exception's name,
 * which that intent carries as its data scheme.
 */
public class BugReportActivity extends Activity {

    public static final String STACKTRACE_KEY = "kooreader.stacktrace";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("錯誤報告");

        String stackTrace = getIntent().getStringExtra(STACKTRACE_KEY);
        // Without the extra, the text falls back to the data URI's scheme, or to "" when there is
        // no data or no scheme, so the heading is always shown.
        if (stackTrace == null) {
            Uri data = getIntent().getData();
            stackTrace = data != null && data.getScheme() != null ? data.getScheme() : "";
        }

        // Converts 16dp to pixels for the current density, e.g. 32 px at density 2.0; the same
        // value pads all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        TextView tvStackTrace = new TextView(this);
        tvStackTrace.setText("程式發生錯誤，已停止執行。\n\n" + stackTrace);
        tvStackTrace.setTypeface(Typeface.MONOSPACE);
        tvStackTrace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvStackTrace.setTextIsSelectable(true);
        tvStackTrace.setPadding(padding, padding, padding, padding);

        // Long trace lines scroll sideways instead of wrapping.
        HorizontalScrollView horizontal = new HorizontalScrollView(this);
        horizontal.addView(tvStackTrace, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The vertical ScrollView holds the horizontal one at full width, so the two axes scroll
        // independently.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(horizontal, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }
}
