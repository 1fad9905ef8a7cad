/*
 * Bean for one banner: an id, a cover string, and an action id paired with an action value string.
 * The getters and setters store values as given, and toString lists all four fields.
 */
package com.telrero.branorex.http.model.data;

public class BannerBean {

    /**
     * An Integer, so a missing action id reads as null and unboxing it without a check throws.
     */
    private Integer bannerActionId;
    private String  bannerActionValue;
    private String  bannerCover;
    private Integer bannerId;

    public Integer getBannerActionId() {
        return bannerActionId;
    }

    public void setBannerActionId(Integer bannerActionId) {
        this.bannerActionId = bannerActionId;
    }

    public String getBannerActionValue() {
        return bannerActionValue;
    }

    public void setBannerActionValue(String bannerActionValue) {
        this.bannerActionValue = bannerActionValue;
    }

    public String getBannerCover() {
        return bannerCover;
    }

    public void setBannerCover(String bannerCover) {
        this.bannerCover = bannerCover;
    }

    public Integer getBannerId() {
        return bannerId;
    }

    public void setBannerId(Integer bannerId) {
        this.bannerId = bannerId;
    }

    @Override
    public String toString() {
        // Strings are quoted, numbers are not, and null fields print as null.
        return "BannerBean{" +
                "bannerActionId=" + bannerActionId +
                ", bannerActionValue='" + bannerActionValue + '\'' +
                ", bannerCover='" + bannerCover + '\'' +
                ", bannerId=" + bannerId +
                '}';
    }
}
