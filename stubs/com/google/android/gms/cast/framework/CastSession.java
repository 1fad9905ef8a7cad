package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Stand-in for the Google Cast framework's session (Play services, not served by Maven Central).
 * No cast device exists here, so no session is ever made; one would be neither connected nor have
 * a media client.
 */
public class CastSession {

    CastSession() {
    }

    public boolean isConnected() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
