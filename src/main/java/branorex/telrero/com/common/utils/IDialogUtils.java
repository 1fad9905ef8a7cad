/*
 * Shows dialogs built with CustomNormalDialog.Builder. Every overload passes its arguments to
 * show. show sets the title, an optional content view, the message, two button texts with their
 * listeners, and the dismiss and back flags, then creates the dialog, shows it and returns it. The
 * overloads differ only in which arguments they fill with resource strings, a plain-dismiss
 * listener or null. Each overload passes autoDismiss false.
 */
package branorex.telrero.com.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import branorex.telrero.com.common.R;
import branorex.telrero.com.common.view.CustomNormalDialog;

/**
 * dialog 工具
 */
public final class IDialogUtils {

    private IDialogUtils() {
    }

    /**
     * 显示
     * @param context       上下文
     * @param title         标题
     * @param contentView   内容view
     * @param msg           内容
     * @param negativeStr   取消按钮文字
     * @param negativeListener   negativeStr相对应的点击事件
     * @param positiveStr   正确按钮文字
     * @param positiveListener   positiveStr相对应的点击事件
     * @param autoDismiss   是否自动隐藏，true：自动隐藏，false：手动隐藏
     * @param canBack       是否支持返回按钮返回及点击外围返回
     */
    public static Dialog show(Context context, String title, View contentView, String msg,
                              String negativeStr, DialogInterface.OnClickListener negativeListener,
                              String positiveStr, DialogInterface.OnClickListener positiveListener,
                              boolean autoDismiss, boolean canBack) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(contentView);
		builder.setMessage(msg);
        builder.setNegativeButtonText(negativeStr);
        builder.setNegativeButtonListener(negativeListener);
        builder.setPositiveButtonText(positiveStr);
        builder.setPositiveButtonListener(positiveListener);
        builder.setAutoDismiss(autoDismiss);
        builder.setCanBack(canBack);
        Dialog dialog = builder.create();
        // The dialog is shown before it is returned, so callers receive a dialog that is already
        // visible.
        dialog.show();
        return dialog;
    }


    /**
     * The caller supplies every text and both listeners; the back key and outside taps are allowed
     * to close it.
     */
    public static void showDialog(Context context, String title, String msg, String cancel,
								  DialogInterface.OnClickListener cancelListener,
								  String sure, DialogInterface.OnClickListener sureListener) {
		show(context, title, null, msg, cancel, cancelListener, sure, sureListener, false, true);
	}
    
    /**
     * Cancel and confirm texts come from resources and cancel only dismisses; with autoDismiss
     * false, closing on confirm is up to the listener.
     */
    public static void showDialog(Context context, String title, String msg,
                                  DialogInterface.OnClickListener listener) {
		show(context, title, null, msg, context.getString(R.string.alert_cancel), getNegativeListener(),
                context.getString(R.string.alert_sure), listener, false, true);
	}
    
    /**
     * Same as the overload above, but the caller chooses the confirm text.
     */
    public static void showDialog(Context context, String title, String msg, String sureStr,
                                  DialogInterface.OnClickListener listener) {
		show(context, title, null, msg, context.getString(R.string.alert_cancel), getNegativeListener(), sureStr, listener, false, true);
	}
    
    /**
     * Null title and default texts; cancel only dismisses.
     */
    public static void showNoTitleDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        show(context, null, null, msg, context.getString(R.string.alert_cancel), getNegativeListener(),
                context.getString(R.string.alert_sure), listener, false, true);
	}


    /**
     * Null title and default texts, but the caller handles both buttons, so cancelListener must
     * dismiss the dialog if it should close.
     */
    public static void showNoTitleDialog(Context context, String msg,
                                         DialogInterface.OnClickListener cancelListener,
                                         DialogInterface.OnClickListener sureListener) {
        show(context, null, null, msg, context.getString(R.string.alert_cancel), cancelListener,
                context.getString(R.string.alert_sure), sureListener, false, true);
    }

    /**
     * Null title, with every text and listener supplied by the caller.
     */
    public static void showNoTitleDialog(Context context, String msg, String cancelStr,
                                         DialogInterface.OnClickListener cancelListener, String sureStr,
                                         DialogInterface.OnClickListener sureListener) {
        show(context, null, null, msg, cancelStr, cancelListener, sureStr, sureListener, false, true);
    }

    
    /**
     * Negative text and listener are null and canBack is false, so neither the back key nor an
     * outside tap closes it; only the confirm listener acts.
     */
    public static void showForceDialog(Context context, String title, String sureStr, String msg,
                                       DialogInterface.OnClickListener listener) {
		show(context, title, null, msg, null, null, sureStr, listener, false, false);
	}
    
    /**
     * Same as showForceDialog with a null title.
     */
    public static void showForceNoTitleDialog(Context context, String sureStr, String msg,
                                              DialogInterface.OnClickListener listener) {
		show(context, null, null, msg, null, null, sureStr, listener, false, false);
	}
	
	/**
	 * 显示在弹窗中包含一个自定义View
	 *
	 * @param context 上下文
	 * @param title 弹窗标题
	 * @param contentView 自定义View
	 * @return 弹窗对象
	 */
	public static Dialog showViewDialog(Context context, String title, View contentView) {
		// Passes only a title and a content view; because canBack is false, the returned dialog is
		// the caller's handle for closing it.
		return show(context, title, contentView, null, null, null, null, null, false, false);
	}
	
    /**
     * Returns a new listener on each call that only dismisses the dialog it was clicked in.
     */
    private static DialogInterface.OnClickListener getNegativeListener() {
        return (dialog, which) -> dialog.dismiss();
    }
}
