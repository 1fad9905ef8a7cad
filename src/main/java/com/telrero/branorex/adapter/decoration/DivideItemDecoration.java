/*
 * Draws a thin divider under a RecyclerView row only when that row and the next carry the same tag
 * in a caller-supplied list indexed by adapter position. As a result, rows inside a run of equal
 * tags are separated, while the last row of each run gets no line. getItemOffsets reserves
 * divideHeight pixels below such a row, and onDraw paints a rectangle into that gap with the
 * shared Paint, so both must apply the same tag test. Setters return this for chaining; with no
 * tags set, nothing is offset or drawn.
 */
package com.telrero.branorex.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrero.branorex.R;

import java.util.List;

import branorex.telrero.com.common.utils.IStringUtils;
import branorex.telrero.com.common.utils.ScreenUtils;

public class DivideItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    /**
     * Height in pixels of both the reserved gap and the drawn rectangle.
     */
    private int divideHeight = 1;
    private Paint mPaint;
    private List<String> tags;

    public DivideItemDecoration(Context context) {
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The default colour comes from a resource; either setDivideColor overload replaces it on
        // this same Paint.
        mPaint.setColor(mContext.getResources().getColor(R.color.bg_black_12));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (IStringUtils.listIsEmpty(tags)) {
            return;
        }

        //只处理竖直方向
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A horizontal LinearLayoutManager returns early; any other layout manager type falls
        // through and is handled as vertical.
        if (layoutManager instanceof LinearLayoutManager) {
            if (LinearLayoutManager.VERTICAL != ((LinearLayoutManager) layoutManager).getOrientation()) {
                return;
            }
        }
        int position = parent.getChildAdapterPosition(view);
        //不绘制最后一个
        if (IStringUtils.listIsEmpty(tags)) {
            return;
        }
        // Example with tags [A, A, B]: position 0 compares A with A and gets a bottom gap,
        // position 1 compares A with B and gets none, and position 2 has no next entry and is
        // skipped; a removed view's -1 position is skipped too.
        if (position >= 0 && position + 1 < tags.size()) {
            String pre = tags.get(position);
            String next = tags.get(position + 1);
            if (pre.equals(next)) {
                outRect.set(0, 0, 0, divideHeight);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (IStringUtils.listIsEmpty(tags)) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This is the same test as in getItemOffsets, so the rectangle lands in the gap
            // reserved there.
            if (position >= 0 && position + 1 < tags.size()) {
                String pre = tags.get(position);
                String next = tags.get(position + 1);
                if (pre.equals(next)) {
                    drawDivide(c, parent, child);
                }
            }
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    private void drawDivide(Canvas c, RecyclerView parent, View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth();
        // The divider starts just below the child's bottom margin and is divideHeight pixels tall;
        // horizontally it runs from 16dp to the parent's full width.
        int top = view.getBottom() + params.bottomMargin;
        int bottom = top + divideHeight;
        c.drawRect(ScreenUtils.dpToPx(mContext, 16), top, right, bottom, mPaint);
    }

    public DivideItemDecoration setTags(List<String> tags) {
        // Only the reference is stored, and its order must match adapter positions.
        this.tags = tags;
        return this;
    }

    public DivideItemDecoration setDivideColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public DivideItemDecoration setDivideColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mPaint.setColor(Color.parseColor(color));
        return this;
    }


    public DivideItemDecoration setDivideHeight(int height) {
        divideHeight = height;
        return this;
    }
}
