/*
 * Downloads a URL into a directory in the background with one shared OkHttp client. It streams the
 * body into a file named after the URL's last path segment and reports percentage progress,
 * success or failure to a listener. The listener is called on OkHttp's callback thread, not on the
 * calling thread.
 */
package com.telrero.branorex.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import branorex.telrero.com.common.utils.SdcardConfig;

public class DownloadUtil {

    /**
     * Created on the first get() call and reused, so every download shares one client.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url          下载连接
     * @param saveDir      储存下载文件的目录
     * @param listener     下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; everything below runs when the request finishes.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancellation; no file is created.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // an error answer (the server refused the file) is no download
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // 储存下载文件的目录
                byte[] buf = new byte[2048];
                int len;
                long sum = 0;
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a whole percentage of the reported length, e.g. with total
                        // 4096, after the first 2048-byte chunk 2048 / 4096 * 100 = 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Flushed before success is reported; the streams themselves close afterwards
                    // in the finally block.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any failure while opening, reading or writing ends here, and the finally
                    // block still closes both streams.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * @param saveDir 储存下载文件的目录
     * @return 储存下载文件的目录
     */
    private String isExistDir(String saveDir) {
        File downloadFile = new File(saveDir);
        // mkdirs returns false when the directory already exists as well as on failure, so
        // initSdcard runs in both cases; saveDir is returned unchanged either way.
        if (!downloadFile.mkdirs()) {
            SdcardConfig.getInstance().initSdcard();
        }
        return saveDir;
    }

    /**
     * @param url url
     * @return 从下载连接中解析出文件名
     */
    @NonNull
    private String getNameFromUrl(String url) {
        // Takes everything after the last '/', query included, e.g. ".../a/app.apk?x=1" gives
        // "app.apk?x=1"; with no '/' the whole URL is used.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
