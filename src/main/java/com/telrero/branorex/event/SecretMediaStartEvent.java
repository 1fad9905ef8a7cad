/*
 * Event carrying a SecretData item and its parent folder, both fixed at construction and exposed
 * only through getters, with no autoPlay flag.
 */
package com.telrero.branorex.event;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;

public class SecretMediaStartEvent {
    private SecretData secretAudio;
    private SecretData parentFolder;

    public SecretMediaStartEvent(SecretData secretAudio, SecretData parentFolder){
        this.secretAudio = secretAudio;
        this.parentFolder = parentFolder;
    }

    public SecretData getSecretAudio() {
        return secretAudio;
    }

    public SecretData getParentFolder() {
        return parentFolder;
    }
}
