/*
 * Image view that takes the width offered by its parent and derives its height from the drawable's
 * aspect ratio, so the image fills that width without distortion; the height spec is ignored
 * whenever a drawable is set.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class FillWidthImageView extends android.support.v7.widget.AppCompatImageView {
    public FillWidthImageView(Context context) {
        super(context);
    }

    public FillWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * w(K) = 3264   h(K)=2448  比例=4:3
         * 屏幕宽=1080px  h=1460  比例=27:18
         * 显示：--------1080*（2448/3264）
         */
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded up: width 1000 with a 300x200 drawable gives 1000*200/300 = 666.67, measured
            // as 667.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            this.setMeasuredDimension(width, height);
        } else {
            // Without a drawable, normal image view measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
