/*
 * A plain data holder: paired getters and setters expose each column field, and toString is its
 * only logic. AudioBean and VideoBean reuse it unchanged, so a change here alters both row types.
 */
package com.telrero.branorex.db.model;

/**
 * @Class HistoryBean
 * One row of a play history table (AudioBean: audio_history, VideoBean: video_history): the saved
 * play position of a chapter for a user. Field names follow the columns in {@link ColumnFile};
 * current and duration are in milliseconds, the times in epoch milliseconds, and a null user_id
 * marks a row saved without a user.
 */
public class HistoryBean {

    /**
     * id is a primitive int, so a bean not yet stored reads 0 rather than null.
     */
    private int id;
    /**
     * Unlike id, these boxed types let each column be null; callers that unbox them must handle
     * that case.
     */
    private Integer data_id;
    private String data_name;
    private String data_cover;
    private Integer data_chapter_id;
    private String data_chapter_name;
    /**
     * current and duration together give progress, e.g. current 90000 with duration 180000 is
     * halfway through a three-minute chapter.
     */
    private Long current;
    private Long duration;
    private String teacher_name;
    private Long time_create;
    private Long time_update;
    private String user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getData_id() {
        return data_id;
    }

    public void setData_id(Integer data_id) {
        this.data_id = data_id;
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getData_cover() {
        return data_cover;
    }

    public void setData_cover(String data_cover) {
        this.data_cover = data_cover;
    }

    public Integer getData_chapter_id() {
        return data_chapter_id;
    }

    public void setData_chapter_id(Integer data_chapter_id) {
        this.data_chapter_id = data_chapter_id;
    }

    public String getData_chapter_name() {
        return data_chapter_name;
    }

    public void setData_chapter_name(String data_chapter_name) {
        this.data_chapter_name = data_chapter_name;
    }

    public Long getCurrent() {
        return current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public Long getTime_create() {
        return time_create;
    }

    public void setTime_create(Long time_create) {
        this.time_create = time_create;
    }

    public Long getTime_update() {
        return time_update;
    }

    public void setTime_update(Long time_update) {
        this.time_update = time_update;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // getSimpleName makes an AudioBean print as "AudioBean{...}"; the cover, teacher name and
        // both times are left out of the text.
        return getClass().getSimpleName() + "{" +
                "id=" + id +
                ", data_id=" + data_id +
                ", data_name='" + data_name + '\'' +
                ", data_chapter_id=" + data_chapter_id +
                ", data_chapter_name='" + data_chapter_name + '\'' +
                ", current=" + current +
                ", duration=" + duration +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
