/*
 * Shortcut methods that build and show a CustomNormalDialog through its Builder, differing only in
 * which arguments they fix. Every public method goes through show, which calls create, then show,
 * and returns the dialog, though only show and showViewDialog hand it back to the caller. A null
 * text hides that element. Variants without explicit button texts use the cancel and sure string
 * resources, with a cancel listener that only dismisses.
 */
package com.telrero.branorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.telrero.branorex.R;

/***
 *
 * 控制dialog工具类
 */
public final class IDialogUtils {

    private IDialogUtils() {
    }

    /**
     * A non-null message overrides contentView. autoDismiss only affects taps outside the dialog;
     * canBack false makes back finish a BaseActivity host rather than close the dialog.
     */
    public static Dialog show(Context context, String title, View contentView, String message, String negativeButtonText, DialogInterface.OnClickListener negativeListener
            , String positiveButtonText, DialogInterface.OnClickListener positiveListener, boolean autoDismiss, boolean canBack) {
        Dialog dialog = new CustomNormalDialog.Builder(context)
                .setTitle(title)
                .setContentView(contentView)
                .setMessage(message)
                .setNegativeButtonText(negativeButtonText)
                .setNegativeButtonListener(negativeListener)
                .setPositiveButtonText(positiveButtonText)
                .setPositiveButtonListener(positiveListener)
                .setAutoDismiss(autoDismiss)
                .setCanBack(canBack)
                .create();
        dialog.show();
        return dialog;
    }

    public static void showDialog(Context context, String title, String message,
                                  String negativeButton, DialogInterface.OnClickListener negativeListener,
                                  String positiveButton, DialogInterface.OnClickListener positiveListener) {
        // Outside taps never close these dialogs, and no back-key override is installed.
        show(context, title, null, message, negativeButton, negativeListener, positiveButton, positiveListener, false, true);
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener) {
        // The cancel button just dismisses; the positive listener has to dismiss the dialog itself
        // if it should close.
        show(context, title, null, message, context.getString(R.string.alert_cancel),
                getNegativeListener(), context.getString(R.string.alert_sure), positiveListener, false, true);
    }

    public static void showDialog(Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        show(context, title, null, message, context.getString(R.string.alert_cancel),
                getNegativeListener(), positiveButton, positiveListener, false, true);
    }

    public static void showNoTitleDialog(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        show(context, null, null, message, context.getString(R.string.alert_cancel),
                getNegativeListener(), context.getString(R.string.alert_sure), positiveListener, false, true);
    }

    public static void showNoTitleDialog(Context context, String message, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        show(context, null, null, message, context.getString(R.string.alert_cancel),
                getNegativeListener(), positiveButton, positiveListener, false, true);
    }

    public static void showNoTitleDialog(Context context, String message, DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        // The caller's negative listener replaces the default dismissal, so it must dismiss the
        // dialog itself.
        show(context, null, null, message, context.getString(R.string.alert_cancel), negativeListener,
                context.getString(R.string.alert_sure), positiveListener, false, true);
    }

    public static void showNoTitleDialog(Context context, String message, String negativeButton, DialogInterface.OnClickListener negativeListener, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        show(context, null, null, message, negativeButton, negativeListener, positiveButton, positiveListener, false, true);
    }

    /**
     * The only shortcut that lets the caller allow outside taps to close the dialog.
     */
    public static void showNoTitleDialog(Context context, String message, String negativeButton, DialogInterface.OnClickListener negativeListener, String positiveButton, DialogInterface.OnClickListener positiveListener, boolean autoDismiss) {
        show(context, null, null, message, negativeButton, negativeListener, positiveButton, positiveListener, autoDismiss, true);
    }

    public static void showForceDialog(Context context, String title, String positiveButton, String message, DialogInterface.OnClickListener positiveListener) {
        // Only a positive button and canBack false: back finishes a BaseActivity host, so leaving
        // the dialog depends on that button's listener.
        show(context, title, null, message, null, null, positiveButton, positiveListener, false, false);
    }

    public static void showForceNoTitleDialog(Context context, String positiveButton, String message, DialogInterface.OnClickListener positiveListener) {
        show(context, null, null, message, null, null, positiveButton, positiveListener, false, false);
    }

    public static Dialog showViewDialog(Context context, String title, View contentView) {
        // No buttons, no message, no outside-tap or back dismissal: the caller, or controls inside
        // contentView, must dismiss the returned dialog.
        return show(context, title, contentView, null, null, null, null, null, false, false);
    }

    private static DialogInterface.OnClickListener getNegativeListener() {
        // A new listener on each call that only dismisses the dialog it was clicked on.
        return (dialogInterface, i) -> dialogInterface.dismiss();
    }
}
