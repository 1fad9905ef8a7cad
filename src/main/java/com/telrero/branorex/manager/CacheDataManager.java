/*
 * Process-wide singleton that owns one lazily started local HTTP caching proxy from the KSY media
 * library. getProxy creates and starts the proxy on first use, sizing its cache through
 * getMaxAllowCacheSize, which remembers its first result. deleteCacheAndShutDownProxy stops the
 * proxy and clears the field so the next getProxy builds a fresh one. It then deletes one URL's
 * cache file together with its .download counterpart.
 */
package com.telrero.branorex.manager;

import android.content.Context;
import android.os.StatFs;

import com.kingsoft.media.httpcache.KSYProxyService;

import java.io.File;

import branorex.telrero.com.common.utils.SdcardConfig;

public class CacheDataManager {

    /**
     * Cached cache cap in bytes; 0 means it has not been computed yet.
     */
    private long currentCacheSize = 0;

    private static CacheDataManager instance = new CacheDataManager();

    private KSYProxyService proxy;

    private CacheDataManager() {
    }

    public KSYProxyService getProxy(Context context) {
        if (proxy == null) {
            proxy = new KSYProxyService(context.getApplicationContext());
            File cacheRootDir = new File(SdcardConfig.DOWNLOAD_FOLDER);
            proxy.setCacheRoot(cacheRootDir); // 设置缓存路径
            proxy.setMaxCacheSize(getMaxAllowCacheSize(cacheRootDir)); // 设置最大缓存
            proxy.setMaxSingleFileSize(150 * 1024 * 1024); // 单个缓存文件最大值 150M
            proxy.startServer();
        }
        return proxy;
    }

    /**
     * 关闭 proxy 同时删除缓存文件
     */
    public void deleteCacheAndShutDownProxy(Context context, String url) {
        if (proxy != null) {
            // 1.首先关闭 proxy
            KSYProxyService closedProxy = proxy;
            proxy.shutDownServer();
            proxy = null;

            // 2.删除缓存文件: named by the proxy just shut down, so no new one starts
            File cacheFile = closedProxy.getCacheFile(url);
            if (cacheFile == null) {
                return;
            }

            String path = cacheFile.getAbsolutePath();
            // For a path ending in a.mp4.download, i > 0, so the partner is a.mp4; for a.mp4, i is
            // -1, so the partner is a.mp4.download. Both the finished and the partial file get
            // deleted.
            int i = path.lastIndexOf(".download");

            File file;
            if (i > 0) {
                file = new File(path.substring(0, i));
            } else {
                file = new File(path + ".download");
            }

            cacheFile.delete();
            file.delete();
        }
    }

    public static CacheDataManager getInstance() {
        return instance;
    }

    /**
     * 获取视频的最大缓存
     */
    public long getMaxAllowCacheSize(File cacheRootDir) {
        // The first computed value sticks, so later calls ignore the cacheRootDir argument.
        if (currentCacheSize > 0) {
            return currentCacheSize;
        }

        if (null == cacheRootDir) {
            cacheRootDir = new File(SdcardConfig.DOWNLOAD_FOLDER);
        }
        StatFs statFs = new StatFs(cacheRootDir.getAbsolutePath());
        long blocks = statFs.getBlockCountLong();
        long blockSize = statFs.getBlockSizeLong();
        long availableSize = blocks * blockSize;

        // The cap is a tenth of the volume's total size (block count times block size, not free
        // space), at most 1 GiB. A 64 GiB volume gives 6.4 GiB, capped to 1 GiB; an 8 GiB volume
        // gives about 819 MiB.
        currentCacheSize = Math.min(1024 * 1024 * 1024, availableSize / 10);
        return currentCacheSize;
    }
}
