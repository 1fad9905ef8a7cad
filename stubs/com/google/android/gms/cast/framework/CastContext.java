package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Google Cast framework's context (Play services, not served by Maven Central).
 * No cast device exists here: the one shared context has a session manager in which no session
 * ever starts.
 */
public class CastContext {

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    /**
     * The context is ignored; the real framework reads the app's options provider through it.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
