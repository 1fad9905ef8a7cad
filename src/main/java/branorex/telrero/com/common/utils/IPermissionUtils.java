package branorex.telrero.com.common.utils;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import branorex.telrero.com.common.IPermissionService;
import branorex.telrero.com.common.R;
import branorex.telrero.com.common.model.PermissionEnum;

/**
 * 检测、获取权限工具
 */
public final class IPermissionUtils {

    private  IPermissionUtils(){}

    /**
     * 检测权限
     * @param activity   当前Activity
     * @param permission 权限名
     * @return 是否已授权
     */
    public static boolean check(Activity activity, String permission) {
        return new RxPermissions(activity).isGranted(permission);
    }

    public static void request(Activity activity, String permission, IPermissionService iPermissionService) {
        // Granting calls onGranted; denial shows an alert whose second button opens this app's
        // settings. The service gets no call on denial.
        new RxPermissions(activity).request(permission).subscribe(granted -> {
              if (granted) {
                  iPermissionService.onGranted();
              } else {
                  // The alert text is this format resource filled with the name of the permission
                  // asked for: the app asks this for the camera and for storage.
                  String format = activity.getString(R.string.format_permission_alert);
                  String permissionMessage = Manifest.permission.CAMERA.equals(permission)
                          ? PermissionEnum.CAMERA.getMessage() : PermissionEnum.STORAGE.getMessage();
                  IDialogUtils.showNoTitleDialog(activity, String.format(format, permissionMessage), activity.getString(R.string.click_letter), (dialog, which) -> {
                      dialog.dismiss();
                  }, activity.getString(R.string.click_granted), (dialog ,which) -> {
                      dialog.dismiss();
                      ISystemUtils.appLocalSettings(activity);
                  });
              }
          });
    }

}
