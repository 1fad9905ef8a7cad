/*
 * Serializable play-bar model for secret audio: a parent folder entry, the current audio entry and
 * a list of entries, all as SecretData. Unlike the audio and video models, it does not extend
 * PlayModel. PlayBarManager round-trips it as JSON through these accessors. Renaming a getter or
 * setter therefore changes the stored property name, and JSON saved earlier no longer fills that
 * field.
 */
package com.telrero.branorex.model;

import com.telrero.branorex.adapter.SecretAdapter.SecretData;

import java.io.Serializable;
import java.util.List;

public class SecretAudioModel implements Serializable {
    private static final long serialVersionUID = 6108504561852887035L;
    private SecretData parentSecretFolder;
    private SecretData currentSecretAudio;
    private List<SecretData> secretAudioList;

    public SecretData getParentSecretFolder() {
        return parentSecretFolder;
    }

    public void setParentSecretFolder(SecretData parentSecretFolder) {
        this.parentSecretFolder = parentSecretFolder;
    }

    public SecretData getCurrentSecretAudio() {
        return currentSecretAudio;
    }

    public void setCurrentSecretAudio(SecretData currentSecretAudio) {
        this.currentSecretAudio = currentSecretAudio;
    }

    public List<SecretData> getSecretAudioList() {
        return secretAudioList;
    }

    public void setSecretAudioList(List<SecretData> secretAudioList) {
        this.secretAudioList = secretAudioList;
    }

    @Override
    public String toString() {
        return "SecretAudioModel{" +
                "parentSecretFolder=" + parentSecretFolder +
                ", currentSecretAudio=" + currentSecretAudio +
                ", secretAudioList=" + secretAudioList +
                '}';
    }
}
