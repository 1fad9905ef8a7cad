/*
 * Tracks the current Cast session through one shared instance. A listener registered on the
 * CastContext's session manager stores the session when it starts or resumes and clears it when it
 * ends or fails. It then forwards each change to a single optional callback. isCastConnected and
 * getRemoteMediaClient read only that stored session, so they reflect only sessions reported after
 * registerListener has run. The session and context fields are static, so every caller shares
 * them.
 */
package com.telrero.branorex.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class GoogleCastManager {
    private static GoogleCastManager instance = new GoogleCastManager();

    /**
     * Written only by the session listener; stays null until a start or resume is reported.
     */
    private static CastSession castSession = null;

    private static CastContext castContext = null;

    private Callback callback;

    public interface Callback {
        void onApplicationConnected(CastSession castSession);

        void onApplicationDisconnected();
    }

    private GoogleCastManager() {

    }

    public static GoogleCastManager getInstance() {
        return instance;
    }

    /**
     * Lazily fetches the shared CastContext, passing the application context rather than the given
     * one. After the first call the cached context is returned and the argument is ignored.
     */
    public CastContext getCastContext(Context context) {
        if (castContext != null) {
            return castContext;
        }
        castContext = CastContext.getSharedInstance(context.getApplicationContext());
        return castContext;
    }

    /**
     * A successful start or resume stores the session and reports connected. An end, or a failed
     * start or resume, clears it and reports disconnected. The starting, ending, resuming and
     * suspended callbacks do nothing, so a suspended session stays stored.
     */
    private SessionManagerListener<CastSession> sessionSessionManagerListener = new SessionManagerListener<CastSession>() {

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // The session field is updated before the null check, so connection state stays
            // current even when no callback is set.
            castSession = null;
            if (callback == null) {
                return;
            }
            callback.onApplicationDisconnected();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            castSession = session;
            if (callback == null) {
                return;
            }
            callback.onApplicationConnected(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            castSession = null;
            if (callback == null) {
                return;
            }
            callback.onApplicationDisconnected();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            if (callback == null) {
                return;
            }
            callback.onApplicationConnected(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            castSession = null;
            if (callback == null) {
                return;
            }
            callback.onApplicationDisconnected();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

    };

    /**
     * Only one callback is kept, so a second call replaces the first caller's callback. The
     * context is created first because the listener is added through its session manager.
     */
    public void registerListener(Context context, Callback callback) {
        if (castContext == null) {
            getCastContext(context);
        }

        this.callback = callback;

        castContext.getSessionManager().addSessionManagerListener(
                sessionSessionManagerListener, CastSession.class);
    }

    /**
     * Clears the callback first, so nothing is forwarded to it even when the method returns early
     * because no context was ever created.
     */
    public void unregisterListener() {
        callback = null;

        if (castContext == null) {
            return;
        }

        castContext.getSessionManager().removeSessionManagerListener(
                sessionSessionManagerListener, CastSession.class);
    }

    /**
     * False before any session event is seen, and also when the stored session reports it is not
     * connected.
     */
    public boolean isCastConnected() {
        return castSession != null && castSession.isConnected();
    }


    /**
     * Null whenever isCastConnected is false, so callers must check the result.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return isCastConnected() ? castSession.getRemoteMediaClient() : null;
    }
}
