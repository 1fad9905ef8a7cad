/*
 * Downloads a URL asynchronously with one shared OkHttpClient and saves the body under a
 * caller-given directory and base name, reporting progress and outcome to an OnDownloadListener.
 * get creates the single instance lazily, and download enqueues the request. OkHttp then runs
 * onFailure or onResponse on its own callback thread, which creates the directory, streams the
 * body to disk and notifies the listener. Listener methods therefore run off the main thread.
 */
package com.telrero.branorex.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import branorex.telrero.com.common.utils.IStringUtils;

public class DownloadUtil2 {
    private static DownloadUtil2 downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call, checking the field again under the class lock.
     */
    public static DownloadUtil2 get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil2.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil2();
                }
            }
        }
        return downloadUtil;
    }

    private DownloadUtil2() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String prevFileName, final OnDownloadListener listener) {
        // A blank url returns without any listener call, so a caller waiting on the listener is
        // never told.
        if (IStringUtils.isBlank(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("test", "失敗失敗: " + e.getMessage());
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // an error answer (the server refused the file) is no download
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(saveDir, getFileName(prevFileName,url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far: 1024 of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    // Success is reported only after the whole body is written and flushed, and it
                    // carries the path of the saved file.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file.getPath());
                } catch (IOException e) {
                    Log.e("test", "失敗失敗: " + e.getMessage());
                    // An I/O error after the file is opened leaves the partly written file in
                    // place; the listener only learns of the failure.
                    listener.onDownloadFailed();
                } finally {
                    // Each stream is closed in its own try, so an error closing one still lets the
                    // other close; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private void isExistDir(String saveDir) {
        File downloadFile = new File(saveDir);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }

    private String getFileName(String prevFileName, String url) {
        // Keeps the url's text from its last dot onward: base name song with a url ending in a.mp3
        // gives song.mp3.
        return prevFileName + url.substring(url.lastIndexOf("."));
    }

    public interface OnDownloadListener {
        /**
         * 下載成功
         */
        void onDownloadSuccess(String fileName);
        /**
         * 下载中
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
