/*
 * Callback contract for drawing group headers onto a Canvas with the given line and text paints,
 * one method for the suspension header and one for ordinary headers.
 */
package com.telrero.branorex.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public interface OnDrawItemDecorationListener {
    void onDrawSuspensionGroupHeader(Canvas canvas, Paint groupLinePaint, TextPaint groupFontPaint, int[] groupFontPaintSize, int groupIndex);
    void onDrawGroupHeader(Canvas canvas, Paint groupLinePaint, TextPaint groupFontPaint, int[] groupFontPaintSize, int groupIndex);
}
