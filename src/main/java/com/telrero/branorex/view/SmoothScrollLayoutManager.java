package com.telrero.branorex.view;

import android.content.Context;
import android.util.DisplayMetrics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per inch fall as the target position grows: positions 0 and 1 give
                // 1500, position 10 gives 150, and from position 38 on the floor of 40 applies.
                // Dividing by densityDpi gives time per pixel.
                float oneInchForPixels = 1500 / (Math.max(position, 1) * 1f);
                float moreThanOneInchForPixels = oneInchForPixels < 40 ? 40 : oneInchForPixels;
                return moreThanOneInchForPixels / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
