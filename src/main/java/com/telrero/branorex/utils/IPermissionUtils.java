package com.telrero.branorex.utils;

import android.app.Activity;

import com.telrero.branorex.R;
import com.telrero.branorex.view.IDialogUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import branorex.telrero.com.common.IPermissionService;
import branorex.telrero.com.common.utils.ISystemUtils;

/**
 * PermissionUtils
 */
public final class IPermissionUtils {

    private IPermissionUtils() {}

    /**
     * check permission
     * @param activity activity
     * @param permission permission, like：Manifest.permission.CALL_PHONE、Manifest.permission.RECORD_AUDIO、Manifest.permission.CAMERA
     * @return "true" if permission is granted, otherwise "false"
     */
    public static boolean check(Activity activity, String permission) {
        // Answers from the current grant state without prompting.
        return new RxPermissions(activity).isGranted(permission);
    }

    /**
     * request permission
     * @param activity activity
     * @param permission Permission, like：Manifest.permission.CALL_PHONE、Manifest.permission.RECORD_AUDIO、Manifest.permission.CAMERA
     * @param name Permission name, like：Phone book, Storage Room, Microphone etc.
     * @param service Granted after handling
     */
    public static void request(Activity activity, String permission, String name, IPermissionService service) {
        // The result arrives asynchronously. On denial, onDenied runs first, then a dialog offers
        // to dismiss or to open settings.
        new RxPermissions(activity).request(permission).subscribe(granted -> {
            if (granted) {
                service.onGranted();
            }else {
                service.onDenied();
                // The format string receives the human-readable permission name.
                String tipText = String.format(activity.getString(R.string.format_permission_alert), name);
                IDialogUtils.showNoTitleDialog(activity, tipText, activity.getString(R.string.click_letter), (dialog, i) -> {
                    dialog.dismiss();
                }, activity.getString(R.string.click_granted), (dialog, i) -> {
                    // The dialog is closed before handing off to the settings screen.
                    dialog.dismiss();
                    ISystemUtils.appLocalSettings(activity);
                });
            }
        });
    }
}
