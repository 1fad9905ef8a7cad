/*
 * Event object pairing an epub id with a progress value; the constructor takes the id first, and
 * neither value can change afterwards because there are no setters.
 */
package com.telrero.branorex.event.download;

public class DownLoadProgressEvent {
    private int epubId;
    private int progress;

    public DownLoadProgressEvent(int epubId, int progress) {
        this.epubId = epubId;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public int getEpubId() {
        return epubId;
    }
}
