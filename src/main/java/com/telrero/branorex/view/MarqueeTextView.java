/*
 * Text view that reports itself as always focused, so a marquee ellipsize setting keeps scrolling
 * even while another view holds real focus.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/***
 *
 * 跑马灯效果的TextView
 */
public class MarqueeTextView extends android.support.v7.widget.AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only forwards to the superclass; real focus changes do not alter what isFocused returns.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    //始终视为已获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
