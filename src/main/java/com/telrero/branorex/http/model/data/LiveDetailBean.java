/*
 * Response data combining a live lesson with its donation entry, on top of whatever DataBaseBean
 * holds; both fields stay null until set.
 */
package com.telrero.branorex.http.model.data;

public class LiveDetailBean extends DataBaseBean{

     private LiveBean	liveLesson;
     private DonationBean donation;

    public LiveBean getLiveLesson() {
        return liveLesson;
    }

    public void setLiveLesson(LiveBean liveLesson) {
        this.liveLesson = liveLesson;
    }

    public DonationBean getDonation() {
        return donation;
    }

    public void setDonation(DonationBean donation) {
        this.donation = donation;
    }
}
