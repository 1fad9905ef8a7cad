/*
 * Plain Serializable holder for the two addresses of an avatar upload. The server fills it; the
 * caller uses uploadUrl to send the file and relativeUrl to record it.
 */
package com.telrero.branorex.http.model;

import java.io.Serializable;

/**
 * Answer of system/getUploadUserAvatarUrl: the address the avatar file is PUT to, and the relative
 * address that user/updateUserAvatar then stores as the user's avatar.
 */
public class UploadModel implements Serializable {
    private String uploadUrl;
    private String relativeUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }
}
