/*
 * Bean for one content item: cover, title, description, an info URL, id, type, chapter and read
 * counts, a focus value and teacher fields. All numbers are boxed Integers, so a field that was
 * never set reads as null, and unboxing it throws. The accessors store and return values as given,
 * and toString prints every field.
 */
package com.telrero.branorex.http.model.data;

public class DataBean extends DataBaseBean {

    private String  dataCover;
    private String  dataDescription;
    private String  dataInfoUrl;
    private Integer dataId;
    /**
     * Counts are stored as given; nothing keeps dataNumChapter in step with any chapter list.
     */
    private Integer dataNumChapter;
    private Integer dataNumRead;
    private String  dataTitle;
    /**
     * dataType is a raw Integer, and this class gives its values no meaning, so callers branch on
     * numbers they already know.
     */
    private Integer dataType;
    /**
     * isFocus is an Integer, not a boolean, so callers compare it numerically and must handle
     * null.
     */
    private Integer isFocus;
    /**
     * teacherInfo is an Integer, unlike the String teacherName beside it.
     */
    private Integer teacherInfo;
    private String  teacherName;

    public String getDataCover() {
        return dataCover;
    }

    public void setDataCover(String dataCover) {
        this.dataCover = dataCover;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }

    public String getDataInfoUrl() {
        return dataInfoUrl;
    }

    public void setDataInfoUrl(String dataInfoUrl) {
        this.dataInfoUrl = dataInfoUrl;
    }

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Integer getDataNumChapter() {
        return dataNumChapter;
    }

    public void setDataNumChapter(Integer dataNumChapter) {
        this.dataNumChapter = dataNumChapter;
    }

    public Integer getDataNumRead() {
        return dataNumRead;
    }

    public void setDataNumRead(Integer dataNumRead) {
        this.dataNumRead = dataNumRead;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(Integer isFocus) {
        this.isFocus = isFocus;
    }

    public Integer getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(Integer teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        // Quotes String fields, leaves Integer fields bare, and prints null fields as null.
        return "DataBean{" +
                "dataCover='" + dataCover + '\'' +
                ", dataDescription='" + dataDescription + '\'' +
                ", dataInfoUrl='" + dataInfoUrl + '\'' +
                ", dataId=" + dataId +
                ", dataNumChapter=" + dataNumChapter +
                ", dataNumRead=" + dataNumRead +
                ", dataTitle='" + dataTitle + '\'' +
                ", dataType=" + dataType +
                ", isFocus=" + isFocus +
                ", teacherInfo=" + teacherInfo +
                ", teacherName='" + teacherName + '\'' +
                '}';
    }
}
