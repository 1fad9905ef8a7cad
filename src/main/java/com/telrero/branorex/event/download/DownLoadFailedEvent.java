/*
 * Event object that carries only an epub id, fixed when the event is built and read back through
 * its getter.
 */
package com.telrero.branorex.event.download;

public class DownLoadFailedEvent {
    private int epubId;

    public DownLoadFailedEvent(int epubId) {
        this.epubId = epubId;
    }

    public int getEpubId() {
        return epubId;
    }
}
