package branorex.telrero.com.common;

/**
 * 权限执行顺序，回调方法
 */
public interface IPermissionService {
    /**
     * The only callback; it takes no arguments and returns nothing.
     */
    void onGranted();
}
