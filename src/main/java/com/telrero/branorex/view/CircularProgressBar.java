/*
 * Draws a progress ring in two passes on every onDraw. The first pass strokes a full circle in the
 * track colour; the second strokes an arc of 360 × progress / max degrees in the primary colour on
 * top of it. Each setter only stores its value and calls invalidate, so changes show on the next
 * frame. No value is clamped to a range.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: the background colour draws the whole circle, the primary colour the arc of
 * progress / max, starting at the top and running clockwise.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int primaryColor = 0xFF000000;
    private int backgroundColor = 0x1F000000;
    private float circleWidth = 4;
    private int max = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE makes drawArc paint only the outline of the oval, with circleWidth as the line
        // width, instead of filled pie wedges.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /** The colour of the ring's track (not of the view's background). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setCircleWidth(float width) {
        circleWidth = width;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge. Insetting the oval by half the width keeps the
        // whole stroke inside the view; a 4 px stroke gives an inset of 2 px on every side.
        float half = circleWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(primaryColor);
        // The sweep is computed in float. Progress 25 of max 100 gives 360f × 25 / 100 = 90
        // degrees, a quarter ring from the top (−90) going clockwise. A max of 0 or below draws no
        // arc instead of dividing by zero.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
