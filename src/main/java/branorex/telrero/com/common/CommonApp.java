/*
 * Keeps the process-wide Application and a debug flag in static fields so other code can read them
 * through getApplication and isDebug, and answers package queries through that application's
 * PackageManager. The two-argument init also prepares the sdcard config, copies a manifest
 * meta-data value into CameraUtils and installs the crash handler. The one-argument init only
 * stores the application and turns debug on, so it skips those steps. Either init must run before
 * the package-info methods, which dereference the stored application.
 */
package branorex.telrero.com.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import branorex.telrero.com.common.exception.AppUncaughtExceptionHandler;
import branorex.telrero.com.common.utils.ISystemUtils;
import branorex.telrero.com.common.utils.SdcardConfig;
import branorex.telrero.com.common.utils.camera.CameraUtils;

/**
 * Common项目入口
 */

public class CommonApp {
    private static Application application;
    private static boolean debug;

    public static final String PROVIDER_AUTHORITIES = "PROVIDER_AUTHORITIES";

    public static void init(Application application) {
        setApplication(application);
        setDebug(true);
    }

    public static void init(Application application, boolean isDebug) {
        setApplication(application);
        setDebug(isDebug);
        SdcardConfig.getInstance().initSdcard();
        // This runs after setApplication, so getApplication already returns the passed
        // application; the meta-data key is the literal PROVIDER_AUTHORITIES string.
        CameraUtils.authority = ISystemUtils.getMetaDataString(CommonApp.getApplication(), PROVIDER_AUTHORITIES);
        // The uncaught-exception handler is installed only when isDebug is false.
        if (!isDebug) {
            AppUncaughtExceptionHandler.getInstance().init(application);
        }
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        CommonApp.application = application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        CommonApp.debug = debug;
    }

    /**
     * 获取当前的安装详情
     *
     * @return
     */
    public static PackageInfo getLocalPackageInfo() {
        return getPackageInfo(application.getPackageName());
    }

    /**
     * 获取指定apk的安装详情
     *
     * @return
     */
    public static PackageInfo getPackageInfo(String packageName) {
        PackageInfo info = null;
        try {
            info = application.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }
}
