/*
 * Plain Serializable bean for the logged-in user's id, tokens, profile texts and phone number.
 * Fields are filled through the setters and read back through the getters, with no checks,
 * defaults or derived values.
 */
package com.telrero.branorex.http.model;

import java.io.Serializable;

/**
 * The logged-in user as the server answers it (user/login, user/register, user/updateUserAvatar)
 * and as LoginManager stores it.
 */
public class UserModel implements Serializable {
    private String userId;
    /**
     * Both tokens are plain strings with no validation. Like every field here, they stay null
     * until set, because there are no initial values or constructor logic.
     */
    private String token;
    private String secretToken;
    private String userNickname;
    private String userSign;
    private String userAvatar;
    /**
     * The area code and the number are kept as separate fields, and this class never joins them.
     */
    private String userPhoneArea;
    private String userPhoneNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecretToken() {
        return secretToken;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserPhoneArea() {
        return userPhoneArea;
    }

    public void setUserPhoneArea(String userPhoneArea) {
        this.userPhoneArea = userPhoneArea;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }
}
