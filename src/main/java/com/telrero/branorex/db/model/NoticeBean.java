package com.telrero.branorex.db.model;

/**
 * A system notice as kept on the device (SpManager.setNotice/getNotice, stored as JSON): the
 * server's NoticeModel values plus how often and since when it has been shown here, so a caller
 * can compare them with noticeDurationTimes and, through CalendarUtils.diffDays(firstShowTime),
 * with noticeDurationDays. Plain getters/setters and a no-argument constructor, as fastjson needs.
 */
public class NoticeBean {
    private int noticeId;//!< 通知ID
    private int noticeActionId;//!< 通知跳转行为ID
    private String noticeActionValue;//!< 通知跳转行为值
    private String noticeCover;//!< 通知封面
    private int noticeDurationDays;//!< 通知持续天数
    private int noticeDurationTimes;//!< 通知持续次数
    private int showTimes;//!< 已显示次数
    private long firstShowTime;//!< 首次显示时间 (ms)

    public NoticeBean() {
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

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

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }
}
