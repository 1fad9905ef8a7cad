/*
 * Text view that never shows text: whatever reaches setText(CharSequence, BufferType) is replaced
 * by an empty string, so only its drawables, such as a tab icon, stay visible.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.util.AttributeSet;

/***
 *
 * 不显示文字的textView,作用为tablayout不显示文字，保留icon
 */
public class EmptyTextView extends android.support.v7.widget.AppCompatTextView {
    public EmptyTextView(Context context) {
        super(context);
    }

    public EmptyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        //重置为空
        super.setText("", type);
    }
}
