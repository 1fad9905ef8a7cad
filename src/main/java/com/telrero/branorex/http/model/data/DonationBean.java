/*
 * Plain data holder for a donation entry: an integer id plus two strings, a cover and a URL. The
 * id is a primitive int, so an id that was never set reads as 0 rather than null.
 */
package com.telrero.branorex.http.model.data;

public class DonationBean {

     private int	donationId;
     private String	donationCover;
     private String	donationUrl;

    public int getDonationId() {
        return donationId;
    }

    public void setDonationId(int donationId) {
        this.donationId = donationId;
    }

    public String getDonationCover() {
        return donationCover;
    }

    public void setDonationCover(String donationCover) {
        this.donationCover = donationCover;
    }

    public String getDonationUrl() {
        return donationUrl;
    }

    public void setDonationUrl(String donationUrl) {
        this.donationUrl = donationUrl;
    }

}
