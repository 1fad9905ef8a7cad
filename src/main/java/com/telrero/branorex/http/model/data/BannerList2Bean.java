/*
 * Wraps the banner list passed to the constructor; the getter returns that same reference,
 * uncopied.
 */
package com.telrero.branorex.http.model.data;

import java.util.List;

public class BannerList2Bean extends DataBaseBean {

    private List<BannerBean> bannerList;

    public BannerList2Bean(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }
}
