/*
 * Soft keyboard helpers: they hide the keyboard when touches land outside text fields, hide or
 * toggle it for a given field or the current focus, and move an EditText's cursor to the end.
 */
package branorex.telrero.com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input 工具
 */
public class InputUtils {

    //点击非输入框之外的部分,软件盘收起来了
    public static void closeInput(final Activity activity, View view) {
        // Only AppCompatEditText is skipped; every other view, containers included, gets the
        // listener that hides the keyboard.
        if (!(view instanceof AppCompatEditText)) { // 如果不是 EditText 则设置 点击关闭软键盘
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(activity);
                // Returning false leaves the touch unconsumed, so the view still handles its own
                // clicks as usual.
                return false;
            });
        }
        //如果是 容器 ，需要循环获取
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                // The recursion covers the subtree as it exists at call time; views added later
                // get no listener.
                closeInput(activity, innerView);
            }
        }
    }

    public static void closeSoftInput(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftKeyboard(Activity activity) {//当前屏幕的View
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // When nothing has focus, getCurrentFocus returns null, and the exception that follows
            // is caught here.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开软件盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true); //设置输入框可聚集
        editText.setFocusableInTouchMode(true);//设置触摸聚焦
        // toggleSoftInput flips the keyboard's state, so this shows the keyboard only when it is
        // currently hidden.
        editText.requestFocus();//请求焦点
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void cursorEditText(EditText editText) {
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spannableText = (Spannable) charSequence;
            // Setting the selection to the text length puts the cursor after the last character,
            // for example at 3 for "abc".
            Selection.setSelection(spannableText, charSequence.length());
        }
    }

}
