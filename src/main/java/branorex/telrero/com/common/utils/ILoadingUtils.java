/*
 * Keeps at most one loading dialog in a static field. Showing a new one first closes the previous
 * one, and closing clears the field.
 */
package branorex.telrero.com.common.utils;

import android.app.Dialog;
import android.content.Context;

import branorex.telrero.com.common.R;

public final class ILoadingUtils {

    private ILoadingUtils() {
    }

    //设定主题,防止出现背景
    private static Dialog ToastDialog;
    public static void showLoadingDialog(Context context){
        // Closing first keeps an earlier dialog from being left open with nothing referencing it.
        closeToastDialog();
        try {
            ToastDialog = new Dialog(context, R.style.Theme_loading_dialog);
            ToastDialog.setContentView(R.layout.layout_loading_progressbar);
            // Outside taps are ignored, but a back press can still cancel the dialog, and the
            // field stays set until the next close.
            ToastDialog.setCanceledOnTouchOutside(false);
            ToastDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void closeToastDialog() {
        try {
            if (ToastDialog != null) {
                ToastDialog.dismiss();
                ToastDialog.cancel();
                ToastDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
