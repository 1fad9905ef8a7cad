/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding a page's view to the container
 * when it is instantiated and removing it when destroyed.
 */
package com.telrero.branorex.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @描述: 引導頁-適配器
 */
public class GuideAdapter extends PagerAdapter {
    private List<View> pageViewList;

    public GuideAdapter(List<View> pageViewList) {
        this.pageViewList = pageViewList;
    }

    @Override
    public int getCount() {
        return pageViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so identity comparison
        // suffices.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //给viewpager添加页卡
        container.addView(pageViewList.get(position));
        return pageViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added, leaving it in pageViewList for later
        // reuse.
        container.removeView((View) object);
    }
}
