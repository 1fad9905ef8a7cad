/*
 * Serializable record for one EPub: id, title, download URL, cover URL, local path, status code
 * and download progress, exposed through plain getters and setters. toString lists every field
 * except downloadProgress.
 */
package branorex.telrero.com.common.db.model;

import java.io.Serializable;

public class EPubBean implements Serializable {


    /**
     * Fixed, so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 817199010122778158L;

    /**
     * Boxed Integer, so the id may be null; EPubManagerImpl.saveEPub uses it to choose between
     * update and insert.
     */
    private Integer epubId;
    private String epubTitle;
    private String epubUrl;
    private String epubCoverUrl;
    private String epubPath;

    public String getEpubPath() {
        return epubPath;
    }

    public void setEpubPath(String epubPath) {
        this.epubPath = epubPath;
    }

    public int getEpubStatus() {
        return epubStatus;
    }

    public void setEpubStatus(int epubStatus) {
        this.epubStatus = epubStatus;
    }

    /**
     * Starts at -1, which matches none of the EPubConstants codes 0 to 3, so an unassigned status
     * can be told apart.
     */
    private int epubStatus = -1;

    public Integer getEpubId() {
        return epubId;
    }

    public void setEpubId(Integer epubId) {
        this.epubId = epubId;
    }

    public String getEpubTitle() {
        return epubTitle;
    }

    public void setEpubTitle(String epubTitle) {
        this.epubTitle = epubTitle;
    }

    public String getEpubUrl() {
        return epubUrl;
    }

    public void setEpubUrl(String epubUrl) {
        this.epubUrl = epubUrl;
    }

    public String getEpubCoverUrl() {
        return epubCoverUrl;
    }

    public void setEpubCoverUrl(String epubCoverUrl) {
        this.epubCoverUrl = epubCoverUrl;
    }

    @Override
    public String toString() {
        return "EPubBean{" +
                "epubId=" + epubId +
                ", epubTitle='" + epubTitle + '\'' +
                ", epubUrl='" + epubUrl + '\'' +
                ", epubCoverUrl='" + epubCoverUrl + '\'' +
                ", epubPath='" + epubPath + '\'' +
                ", epubStatus=" + epubStatus +
                '}';
    }


    /**
     * Plain int defaulting to 0; nothing in this class limits its range.
     */
    private int downloadProgress;

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
