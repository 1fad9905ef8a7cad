/*
 * Event object holding an epub id and a flag for opening the epub once the download finishes, with
 * both set in the constructor and only read afterwards.
 */
package com.telrero.branorex.event.download;

public class DownLoadSuccessEvent {
    private int epubId;
    private boolean autoOpenWhenDownloadFinished;

    public DownLoadSuccessEvent(int epubId, boolean autoOpenWhenDownloadFinished) {
        this.epubId = epubId;
        this.autoOpenWhenDownloadFinished = autoOpenWhenDownloadFinished;
    }

    public int getEpubId() {
        return epubId;
    }

    public boolean isAutoOpenWhenDownloadFinished() {
        return autoOpenWhenDownloadFinished;
    }
}
