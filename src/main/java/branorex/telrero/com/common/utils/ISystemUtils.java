/*
 * Reads manifest meta-data through one helper that turns a missing package or absent meta-data
 * into an empty Bundle, so a lookup of an absent key gives null for strings and 0 for ints.
 * Version lookups go through PackageInfo, and the device id is the ANDROID_ID setting. The
 * settings helpers open the system's app-details screen for a package.
 */
package branorex.telrero.com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Facts about the installed app and the device: manifest meta-data, version, ids, and the
 * system's settings page of the app.
 */
public final class ISystemUtils {
    /**
     * Names of the manifest meta-data keys, read by getBaseUrl and getGroupId.
     */
    public static final String BASE_URL = "BASE_URL";
    public static final String GROUP_ID = "GROUP_ID";

    private ISystemUtils() {
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaDataString(Context context, String name) {
        Object value = metaData(context).get(name);
        // String.valueOf lets numeric or boolean meta-data come back as text, since the manifest
        // parser stores such values under their own types.
        return value == null ? null : String.valueOf(value);
    }

    public static int getMetaDataInt(Context context, String name) {
        return metaData(context).getInt(name);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is wrapped, so callers of the version methods need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /** The version sent to the server: the version code. */
    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        // Returns the same value as getAndroidId.
        return getAndroidId(context);
    }

    public static String getBaseUrl(Context context) {
        return getMetaDataString(context, BASE_URL);
    }

    public static int getGroupId(Context context) {
        return getMetaDataInt(context, GROUP_ID);
    }

    /** Opens the system's details page of the given package. */
    public static void appSettings(Activity activity, String packageName) {
        // A package name p becomes the URI package:p, which is the form the details screen
        // expects.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    /** Opens the system's details page of this app. */
    public static void appLocalSettings(Activity activity) {
        appSettings(activity, activity.getPackageName());
    }
}
