/*
 * Plain mutable bean describing a notice, with a getter and setter pair for each private field and
 * no validation or derived values. Setters accept any value, including negatives and null strings,
 * and getters return exactly what was last stored.
 */
package com.telrero.branorex.http.model;

public class NoticeModel {
    /**
     * The int fields default to 0, so an unset action id, duration or notice id reads as 0 rather
     * than null, while the String fields default to null.
     */
    private int noticeActionId;//!<    通知跳转行为ID
    private String noticeActionValue;//!<     通知跳转行为值
    private String noticeCover;//!<    通知封面
    private int noticeDurationDays;//!<    通知持续天数
    private int noticeDurationTimes;//!<    通知持续次数
    private int noticeId;//!< 通知ID

    public int getNoticeActionId() {
        return noticeActionId;
    }

    public void setNoticeActionId(int noticeActionId) {
        this.noticeActionId = noticeActionId;
    }

    public String getNoticeActionValue() {
        return noticeActionValue;
    }

    public void setNoticeActionValue(String noticeActionValue) {
        this.noticeActionValue = noticeActionValue;
    }

    public String getNoticeCover() {
        return noticeCover;
    }

    public void setNoticeCover(String noticeCover) {
        this.noticeCover = noticeCover;
    }

    public int getNoticeDurationDays() {
        return noticeDurationDays;
    }

    public void setNoticeDurationDays(int noticeDurationDays) {
        this.noticeDurationDays = noticeDurationDays;
    }

    public int getNoticeDurationTimes() {
        return noticeDurationTimes;
    }

    public void setNoticeDurationTimes(int noticeDurationTimes) {
        this.noticeDurationTimes = noticeDurationTimes;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }
}
