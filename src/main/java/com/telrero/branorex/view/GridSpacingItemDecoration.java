/*
 * Spreads a fixed spacing around grid items so every column ends up the same width. The column
 * comes from the adapter position modulo spanCount, so each item is expected to take one span.
 */
package com.telrero.branorex.view;

import android.graphics.Rect;
import android.view.View;

import android.support.v7.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取itemView的索引index,通过框索引判断行和列
        int index = parent.getChildAdapterPosition(view);
        int column = index % spanCount;
        //是否包含边界，边界是否包含间距

        if (includeEdge){
            //左侧：第一列 spacing - column * (spacing / spanCount) 最后一列 spacing
            outRect.left = spacing - column * spacing  / spanCount;
            //右侧：第一列（column+1）*（spacing / spanCount ） 最后一列 spacing
            outRect.right = (column + 1) * spacing / spanCount;
            //顶部，第一行 spacing 最后一行0
            if (index < spanCount){
                outRect.top = spacing;
            }
            //底部 每行 spacing
            outRect.bottom = spacing;
        }else {
            //左侧：第一列 0 最后一列 spacing
            outRect.left = column * spacing / spanCount;
            //右侧：第一列 spacing 最后一列 0
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            //顶部：第一行 0 最后一行 spacing
            if (index >= spanCount){
                outRect.top = spacing;
            }
        }
    }
}
