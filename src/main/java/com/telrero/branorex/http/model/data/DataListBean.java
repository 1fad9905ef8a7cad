/*
 * Groups one page of results: two banner lists, a content list and a live lesson list. Three of
 * the setters replace a null argument with a new empty ArrayList, so code that fills the object
 * through them can iterate those lists without a null check. setDataList stores null as it is.
 */
package com.telrero.branorex.http.model.data;

import java.util.ArrayList;
import java.util.List;

public class DataListBean {
    private List<BannerBean> bannerFirstList;
    private List<BannerBean> bannerSecondList;
    private List<DataBean>   dataList;
    private List<LiveBean>   liveLessonList;

    public List<BannerBean> getBannerFirstList() {
        return bannerFirstList;
    }

    /**
     * Example: setBannerFirstList(null) leaves getBannerFirstList() returning an empty list of
     * size 0, but if this setter is never called the getter still returns null.
     */
    public void setBannerFirstList(List<BannerBean> bannerFirstList) {
        this.bannerFirstList = bannerFirstList;

        if (this.bannerFirstList == null) {
            this.bannerFirstList = new ArrayList<>();
        }
    }

    public List<BannerBean> getBannerSecondList() {
        return bannerSecondList;
    }

    public void setBannerSecondList(List<BannerBean> bannerSecondList) {
        this.bannerSecondList = bannerSecondList;

        if (this.bannerSecondList == null) {
            this.bannerSecondList = new ArrayList<>();
        }
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    /**
     * There is no null guard here, so getDataList() can return null.
     */
    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public List<LiveBean> getLiveLessonList() {
        return liveLessonList;
    }

    public void setLiveLessonList(List<LiveBean> liveLessonList) {
        this.liveLessonList = liveLessonList;

        if (this.liveLessonList == null) {
            this.liveLessonList = new ArrayList<>();
        }
    }

    @Override
    public String toString() {
        return "DataListBean{" +
                "bannerFirstList=" + bannerFirstList +
                ", bannerSecondList=" + bannerSecondList +
                ", dataList=" + dataList +
                ", liveLessonList=" + liveLessonList +
                '}';
    }
}
