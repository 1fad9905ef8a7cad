package branorex.telrero.com.common;

/**
 * 权限执行顺序，回调方法
 */
public interface IPermissionService {
    /**
     * Called when the permission is granted.
     */
    void onGranted();

    /**
     * Called when the permission is denied; nothing by default.
     */
    default void onDenied() {
    }
}
