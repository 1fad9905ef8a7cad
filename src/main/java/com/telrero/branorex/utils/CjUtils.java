/*
 * Stores and checks the upgrade versions the user skipped, through SpManager preferences, and
 * hands a downloaded APK to the system installer. ignoreVersion records a version code.
 * isIgnoreVersion later looks up the same code as its decimal text, so the two methods must agree
 * on that form.
 */
package com.telrero.branorex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.telrero.branorex.utils.sp.SpManager;

import java.io.File;

import branorex.telrero.com.common.utils.camera.CameraUtils;

/**
 * App upgrade helpers: the versions the user chose to skip, and installing a downloaded APK.
 */
public final class CjUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private CjUtils() {
    }

    /**
     * 該版本是否已被使用者忽略
     */
    public static boolean isIgnoreVersion(Activity activity, Short versionCode) {
        // The Short is turned into decimal text before the lookup, so 12 is searched as "12". A
        // null code is searched as "null", since String.valueOf takes it as an Object.
        return SpManager.getVersionIgnore(activity).contains(String.valueOf(versionCode));
    }

    /**
     * 忽略該版本, 之後啟動時不再提示
     */
    public static void ignoreVersion(Activity activity, Short versionCode) {
        SpManager.setVersionIgnore(activity, versionCode);
    }

    /**
     * 安裝下載好的 APK: opens the system installer on the file, shared through the app's
     * FileProvider from Android 7 on (file URIs may not leave the app there).
     */
    public static void install(Activity activity, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent asks for a new task so the installer can start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = CameraUtils.getFileUri(activity, apkFile.getPath());
            // This grants the installer read access to the content URI carried by this intent
            // only; without the grant it could not open the file behind the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type, set together with the URI, is what makes the view intent
        // resolve to the installer rather than to some other viewer.
        intent.setDataAndType(uri, APK_MIME_TYPE);
        activity.startActivity(intent);
    }
}
