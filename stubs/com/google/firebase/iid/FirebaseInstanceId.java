package com.google.firebase.iid;

/**
 * Stand-in for Firebase instance id (Google's push registration, not served by Maven Central).
 * There is no push service here, so the device never registers and has no token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The push token, or null while the device is not registered (always, here).
     */
    public String getToken() {
        return null;
    }
}
