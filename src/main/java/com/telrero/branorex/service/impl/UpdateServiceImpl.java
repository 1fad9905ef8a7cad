/*
 * Decides from the version type whether and how to offer an update, then downloads and installs
 * the APK. Type 2 shows a dialog that leads to a download with a visible progress bar. Type 1
 * shows an ignore-or-update dialog unless this version was ignored and the check was not
 * user-triggered. Any other type acts only on a user-triggered check. Both download routes ask for
 * storage permission first, save into SdcardConfig.DOWNLOAD_FOLDER through DownloadUtil and hand
 * the file to CjUtils.install.
 */
package com.telrero.branorex.service.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.telrero.branorex.R;
import com.telrero.branorex.http.model.VersionModel;
import com.telrero.branorex.service.UpdateService;
import com.telrero.branorex.utils.CjUtils;
import com.telrero.branorex.utils.DownloadUtil;
import com.telrero.branorex.utils.IPermissionUtils;

import branorex.telrero.com.common.model.PermissionEnum;
import com.telrero.branorex.view.IDialogUtils;
import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.ISystemUtils;
import branorex.telrero.com.common.utils.IToastUtils;
import branorex.telrero.com.common.utils.SdcardConfig;

public class UpdateServiceImpl implements UpdateService {

    /**
     * Version types: 0 acts only on a user-triggered check, 1 offers an update that can be
     * ignored, 2 forces one.
     */
    public static final Byte VERSION_UPGRADE_DEFAULT = 0;
    public static final Byte VERSION_UPGRADE_ALERT = 1;
    public static final Byte VERSION_UPGRADE_FORCE = 2;

    @Override
    public void update(@NonNull Activity activity, @NonNull VersionModel model, boolean click) {
        if (model.getVersionType().equals(VERSION_UPGRADE_FORCE)) {
            // The forced dialog is given a single action listener, which starts focusUpdate.
            IDialogUtils.showForceDialog(activity, activity.getString(R.string.title_update),
                    activity.getString(R.string.click_go_to_update), model.getVersionInfoPoint(), (dialog, which) ->
                            focusUpdate(activity, model.getVersionApkUrl()));
        } else if (model.getVersionType().equals(VERSION_UPGRADE_ALERT)) {
            // Ignored versions are skipped only on automatic checks; when click is true the dialog
            // appears even for an ignored version.
            if (!click && CjUtils.isIgnoreVersion(activity, model.getVersionCode())) {
                return;
            }
            showUpdateDialog(activity, model);
        } else {
            // Automatic checks do nothing for this type. Example: installed code 12 and model code
            // 13 shows the dialog; 13 and 13 shows the already-latest toast.
            if (click) {
                if (ISystemUtils.getVersionCode(activity) < model.getVersionCode()) {
                    showUpdateDialog(activity, model);
                } else {
                    IToastUtils.showToast(activity, activity.getString(R.string.text_version_latest));
                }
            }
        }
    }

    private void showUpdateDialog(@NonNull Activity activity, @NonNull VersionModel model) {
        // Ignoring stores this version code through CjUtils, which the alert branch in update
        // checks on later automatic calls; updating dismisses the dialog and starts doUpdate.
        IDialogUtils.showDialog(activity, activity.getString(R.string.title_update),
                model.getVersionInfoPoint(),
                activity.getString(R.string.click_ignore_version), (dialog, which) -> {
                    dialog.dismiss();
                    CjUtils.ignoreVersion(activity, model.getVersionCode());
                }, activity.getString(R.string.click_go_to_update), (dialog, which) -> {
                    dialog.dismiss();
                    doUpdate(activity, model.getVersionApkUrl());
                });
    }

    private void doUpdate(Activity activity, String versionApkUrl) {
        // If permission is already granted the download starts now; otherwise it starts from the
        // request callback.
        if (IPermissionUtils.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            download(activity, versionApkUrl);
        } else {
            IPermissionUtils.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionEnum.STORAGE.getMessage(), () ->
                    download(activity, versionApkUrl));
        }
    }

    private void download(Activity activity, String versionApkUrl) {
        // This route shows no progress and takes no action when the download fails.
        DownloadUtil.get().download(versionApkUrl, SdcardConfig.DOWNLOAD_FOLDER,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Rebuilds the path DownloadUtil saved to, folder plus the URL's last
                        // segment, e.g. ".../app.apk" gives DOWNLOAD_FOLDER + "app.apk".
                        String savePath = SdcardConfig.DOWNLOAD_FOLDER + versionApkUrl.substring(versionApkUrl.lastIndexOf("/") + 1);
                        CjUtils.install(activity, savePath);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                    }
                });
    }

    /**
     * Same permission handling as doUpdate, but leads to the download with a progress dialog.
     */
    private void focusUpdate(Activity activity, String versionApkUrl) {
        if (IPermissionUtils.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            focusDownload(activity, versionApkUrl);
        } else {
            IPermissionUtils.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionEnum.STORAGE.getMessage(), () ->
                    focusDownload(activity, versionApkUrl));
        }
    }

    private void focusDownload(Activity activity, String versionApkUrl) {
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_progress_h, null);
        ProgressBar pb = v.findViewById(R.id.pb_download);
        Dialog dialog = IDialogUtils.showViewDialog(activity, "正在下载", v);
        ILogUtils.logE("权限通过，开始下载");
        DownloadUtil.get().download(versionApkUrl, SdcardConfig.DOWNLOAD_FOLDER,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // The dialog is dismissed on success and on failure, so it stays up only
                        // while the file is transferring.
                        dialog.dismiss();
                        String savePath = SdcardConfig.DOWNLOAD_FOLDER + versionApkUrl.substring(versionApkUrl.lastIndexOf("/") + 1);
                        CjUtils.install(activity, savePath);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // DownloadUtil reports a whole-number percentage, e.g. 50 after half the
                        // bytes.
                        pb.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        dialog.dismiss();
                    }
                });
    }
}
