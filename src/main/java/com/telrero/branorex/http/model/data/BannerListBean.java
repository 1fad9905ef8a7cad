/*
 * Holds a banner list fixed at construction; callers share the one list object, since nothing
 * copies it.
 */
package com.telrero.branorex.http.model.data;

import java.util.List;

public class BannerListBean extends DataBaseBean {

    private List<BannerBean> bannerList;

    public BannerListBean(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }
}
