/*
 * Event carrying a SecretData item and its parent folder, fixed at construction; unlike the
 * data-source event it has no autoPlay flag.
 */
package com.telrero.branorex.event;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;

public class SecretMediaDataUpdateEvent {
    private SecretData secretAudio;
    private SecretData parentFolder;

    public SecretData getSecretAudio() {
        return secretAudio;
    }

    public SecretData getParentFolder() {
        return parentFolder;
    }

    public SecretMediaDataUpdateEvent(SecretData secretAudio, SecretData parentFolder){
        this.secretAudio = secretAudio;
        this.parentFolder = parentFolder;
    }
}
