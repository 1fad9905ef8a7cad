/*
 * Window helpers for a transparent status bar and for showing or hiding the system bars while
 * content lays out full screen.
 */
package branorex.telrero.com.common.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏的一些操作
 */
public final class IStatusBarUtils {

    private IStatusBarUtils() {
    }

    /**
     * 设置透明沉浸式状态栏
     * <p>
     *     放在setContentView()之前设置
     * </p>
     * @param window        窗口
     */
    public static void setTransparentStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Both bar colours are set to transparent so the window content shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // 再额外加上这个, 可以让状态栏能够画上自己的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 进入全局模式，显示状态栏和导航栏
     * @param window 窗口
     */
    public static void showStatusAndNavigation(Window window){
        // Each call replaces the whole system UI flag set. These layout flags let content draw
        // behind the bars, which stay visible, and LAYOUT_STABLE keeps the insets fixed as the
        // bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 进入沉浸式，隐藏状态栏和导航栏
     * @param window 窗口
     */
    public static void hideStatusAndNavigation(Window window){
        // FULLSCREEN and HIDE_NAVIGATION hide both bars. IMMERSIVE_STICKY lets a swipe show them
        // briefly before they hide again, and the layout flags keep content from shifting when
        // that happens.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
