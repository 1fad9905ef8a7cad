/*
 * Bean for one live lesson: stream URL, cover, id, name, user count, status, booked time and
 * teacher name. Only the stream URL getter changes data: it rewrites the stored HLS address on
 * each read, while the field keeps the raw value that toString prints. The other accessors store
 * and return values as given.
 */
package com.telrero.branorex.http.model.data;

public class LiveBean extends DataBaseBean {

    private String  liveChannelPullUrlHls;
    private String  liveLessonCover;
    private Integer liveLessonId;
    private String  liveLessonName;
    private Integer liveLessonNumUser;
    /**
     * An Integer status whose values this class does not define; it is null when absent.
     */
    private Integer liveLessonStatus;
    private Long    liveLessonTimeBooked;
    private String  teacherName;

    public String getLiveChannelPullUrlHls() {
        // String.replace swaps every occurrence, so stream.m3u8 reads back as stream-2.m3u8 and
        // a.m3u8.m3u8 as a-2.m3u8-2.m3u8. A URL without .m3u8 comes back unchanged, and a null
        // field makes this throw a NullPointerException. Passing the result back to the setter
        // rewrites it again on the next read, which gives stream-2-2.m3u8.
        return liveChannelPullUrlHls.replace(".m3u8","-2.m3u8");
    }

    public void setLiveChannelPullUrlHls(String liveChannelPullUrlHls) {
        this.liveChannelPullUrlHls = liveChannelPullUrlHls;
    }

    public String getLiveLessonCover() {
        return liveLessonCover;
    }

    public void setLiveLessonCover(String liveLessonCover) {
        this.liveLessonCover = liveLessonCover;
    }

    public Integer getLiveLessonId() {
        return liveLessonId;
    }

    public void setLiveLessonId(Integer liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public String getLiveLessonName() {
        return liveLessonName;
    }

    public void setLiveLessonName(String liveLessonName) {
        this.liveLessonName = liveLessonName;
    }

    public Integer getLiveLessonNumUser() {
        return liveLessonNumUser;
    }

    public void setLiveLessonNumUser(Integer liveLessonNumUser) {
        this.liveLessonNumUser = liveLessonNumUser;
    }

    public Integer getLiveLessonStatus() {
        return liveLessonStatus;
    }

    public void setLiveLessonStatus(Integer liveLessonStatus) {
        this.liveLessonStatus = liveLessonStatus;
    }

    public Long getLiveLessonTimeBooked() {
        return liveLessonTimeBooked;
    }

    public void setLiveLessonTimeBooked(Long liveLessonTimeBooked) {
        this.liveLessonTimeBooked = liveLessonTimeBooked;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        return "LiveBean{" +
                "liveChannelPullUrlHls='" + liveChannelPullUrlHls + '\'' +
                ", liveLessonCover='" + liveLessonCover + '\'' +
                ", liveLessonId=" + liveLessonId +
                ", liveLessonName='" + liveLessonName + '\'' +
                ", liveLessonNumUser=" + liveLessonNumUser +
                ", liveLessonStatus=" + liveLessonStatus +
                ", liveLessonTimeBooked=" + liveLessonTimeBooked +
                ", teacherName='" + teacherName + '\'' +
                '}';
    }
}
