// Stands in for KSYProxyService of the Kingsoft (KSY) media HTTP cache library, which is not
// served by Maven Central. Only the members the app calls (CacheDataManager) are here.
// This replacement caches nothing: the app only asks it for the URL to play and, after a playback
// error, for the cache file to delete, and no caller reads cached data, so getProxyUrl hands back
// the source URL itself and getCacheFile reports that no cache file exists (null).
package com.kingsoft.media.httpcache;

import android.content.Context;

import java.io.File;

public class KSYProxyService {

    private final Context context;
    private File cacheRoot;
    private long maxCacheSize;
    private long maxSingleFileSize;
    private boolean started;

    public KSYProxyService(Context context) {
        this.context = context;
    }

    /**
     * Folder the cache would be kept in.
     */
    public void setCacheRoot(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /**
     * Limit of the whole cache, in bytes.
     */
    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * Limit of one cached file, in bytes.
     */
    public void setMaxSingleFileSize(long maxSingleFileSize) {
        this.maxSingleFileSize = maxSingleFileSize;
    }

    /**
     * Only sets a flag; no local server starts, unlike the real service, which serves the proxy
     * URLs.
     */
    public void startServer() {
        started = true;
    }

    public void shutDownServer() {
        started = false;
    }

    /**
     * The URL the player should open for the source URL: the source itself, as nothing is cached.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * The cache file of the source URL, or null when there is none (always, as nothing is cached).
     */
    public File getCacheFile(String url) {
        return null;
    }
}
