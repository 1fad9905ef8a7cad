/*
 * Event carrying a SecretData item, the SecretData of its parent folder and an autoPlay flag, all
 * fixed at construction and exposed only through getters.
 */
package com.telrero.branorex.event;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;

public class SecretMediaDataSourceEvent {

    private SecretData currentSecretAudio;
    private SecretData parentFolder;
    /**
     * Read through isAutoPlay; the start and update events carry no such flag.
     */
    private boolean autoPlay;

    public SecretMediaDataSourceEvent(SecretData currentSecretAudio, SecretData parentFolder, boolean autoPlay) {
        this.currentSecretAudio = currentSecretAudio;
        this.parentFolder = parentFolder;
        this.autoPlay = autoPlay;
    }

    public SecretData getCurrentSecretAudio() {
        return currentSecretAudio;
    }

    public SecretData getParentFolder() {
        return parentFolder;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
