/*
 * TextView that shrinks its text size until the text fits in 90% of the view's width, and that
 * forces single-line mode and centred alignment whenever those setters are called. setText sets
 * the text at once and posts the fitting step, so the step runs after layout, when the width is
 * known. When the size has to change, the new size is sent on the default EventBus.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import android.support.v7.widget.AppCompatTextView;

import com.telrero.branorex.event.ChangeTabTextSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class SingleLineTextView extends AppCompatTextView {

    public SingleLineTextView(Context context) {
        super(context);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setText(final CharSequence text, BufferType type) {
        /**
         * 文字自适应缩放
         */
        post(() -> {
            final int allowedTextWidth = (int) (getWidth() * 0.9);
            // No text has nothing to fit, and a view not laid out (gone, or no width yet) has
            // no width to fit it in.
            if (text == null || allowedTextWidth <= 0) return;
            float realWidth = getPaint().measureText(text.toString());
            if (realWidth <= allowedTextWidth) return;
            // Steps down 2 px at a time: in a 200 px view the limit is 180, so text measuring 220
            // at 40 px goes to 38, 36 and so on until it fits. The size never grows back for
            // shorter text.
            while (realWidth > allowedTextWidth) {
                int size = (int) getTextSize() - 2;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                realWidth = getPaint().measureText(text.toString());
            }
            EventBus.getDefault().post(new ChangeTabTextSizeEvent((int) getTextSize()));
        });
        super.setText(text, type);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(true);
    }

    @Override
    public void setTextAlignment(int textAlignment) {
      super.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
    }

}
