/*
 * Turns the right compound-drawable slot of an edit text into a clear button. init picks and sizes
 * the icon once. Focus and text changes then put the icon into that slot or take it out again.
 * Compound drawables get no touch events of their own, so a tap is matched to the icon by its x
 * position against the icon's width at the right edge, inside the padding.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 帶清除按鈕的輸入框: shows a clear icon at the right end while it has focus and text; tapping the
 * icon empties the field. The icon is the layout's drawableRight, or a system one when none is set.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * The icon is kept here, apart from the compound drawables, so it can be taken out of the slot
     * and put back later. It is null until init has run.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, the one set in the layout.
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The system icon is large, so it is drawn at the height of one line of text.
            int size = getLineHeight();
            drawable.setBounds(0, 0, size, size);
        } else if (drawable.getBounds().isEmpty()) {
            // setCompoundDrawables draws each drawable within its own bounds, so empty bounds
            // would make the icon invisible. The intrinsic size is used in that case.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        clearDrawable = drawable;
        // Text may already be set from the layout when init runs. The first state therefore
        // follows the same rule as later changes: focus and at least one character.
        setClearIconVisible(hasFocus() && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? clearDrawable : null;
        // The call is skipped when the slot already holds the wanted drawable, so typing does not
        // reset the drawables on every character.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearDrawable != null) {
            // Losing focus hides the icon even when there is text. Gaining focus shows it only if
            // the field is not empty.
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before clearDrawable is set.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Example: a view 400 px wide, with 16 px right padding and a 48 px icon, treats
            // ACTION_UP with x from 336 to 384 as a tap on the icon.
            int iconStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text fires onTextChanged, which then removes the icon because the
                // length is zero.
                setText("");
            }
        }
        // The event is still passed on, so the same tap also does the normal cursor and focus
        // handling.
        return super.onTouchEvent(event);
    }
}
