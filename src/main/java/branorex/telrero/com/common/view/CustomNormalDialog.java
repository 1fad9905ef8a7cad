/*
 * Builds a two-button alert dialog from settings gathered step by step in a Builder. Each setter
 * stores a value and returns the builder for chaining, and nothing touches the views until create
 * runs. create inflates one layout into the dialog and fills the title, message or custom view and
 * the two buttons. A slot whose text is null is hidden, and a message takes the place of a custom
 * view. The dismiss and back flags become dialog settings at the end.
 */
package branorex.telrero.com.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import branorex.telrero.com.common.R;
import branorex.telrero.com.common.ui.activity.BaseActivity;

@SuppressWarnings("ALL")
public class CustomNormalDialog extends Dialog {


    public CustomNormalDialog(Context context,
                              int themeResId) {
        super(context, themeResId);
    }

    public CustomNormalDialog(Context context) {
        super(context);
    }


    /**
     * Every field starts null except the two flags, which default to true, so an unconfigured
     * builder yields a dialog with no title and no buttons that still closes on an outside touch
     * or Back.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private boolean autoDismiss = true;
        private boolean canBack = true;


        /**
         * 构造函数
         *
         * @param context 上下文对象.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 点击弹窗外部是否dismiss
         *
         * @param autoDismiss 是否dismiss
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }


        /**
         * 设置Message属性
         *
         * @param message 消息体对象
         */
        public Builder setMessage(int message) {
            // The resource text is cast straight to String, so this expects a plain string
            // resource.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置Message属性
         *
         * @param message 消息体对象
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置Title属性
         *
         * @param title 标题
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 设置Title属性
         *
         * @param title 标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         *
         * @param v 自定义内容
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 确认按钮回调事件
         */
        public Builder setPositiveButtonListener(final DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 确认的标题
         */
        public Builder setPositiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        /**
         * 确认的Title
         */
        public Builder setPositiveButtonText(int text) {
            this.positiveButtonText = (String) context.getText(text);
            return this;
        }


        /**
         * 取消的标题
         */
        public Builder setNegativeButtonText(int text) {
            this.negativeButtonText = (String) context.getText(text);
            return this;
        }

        /**
         * 取消的标题
         */
        public Builder setNegativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        /**
         * 取消按钮回调事件
         */
        public Builder setNegativeButtonListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 是否可以返回
         *
         * @param canBack true 可以返回
         */
        public Builder setCanBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }


        /**
         * Used only when canBack is false, to replace the dialog's normal Back handling.
         */
        private DialogInterface.OnKeyListener getKeyListener() {
            DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
                // Only the first Back event, with repeat count 0, is handled here; other keys
                // return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // If the context is a BaseActivity, the whole activity is finished rather than
                    // just this dialog.
                    if (context instanceof BaseActivity) {
                        ((Activity) context).finish();
                    }
                    // Returning true consumes the first Back event even when the context is not a
                    // BaseActivity, so the dialog is not cancelled by Back.
                    return true;
                }
                return false;
            };
            return onKeyListener;
        }

        /**
         * 创建弹窗
         */
        public CustomNormalDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The dialog always uses the Dialog style from resources; the two-argument constructor
            // is how that theme gets applied.
            final CustomNormalDialog dialog = new CustomNormalDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.custom_normal_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (title != null) {
                ((TextView) layout.findViewById(R.id.alert_title)).setText(title);
            } else {
                layout.findViewById(R.id.alert_title).setVisibility(View.GONE);
            }
            // A button whose text is null is hidden entirely, whether or not it has a listener.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.alert_sure)).setText(positiveButtonText);
                // With text but no listener the button stays visible with no click handler of its
                // own. A set listener receives the dialog and BUTTON_POSITIVE, and this code does
                // not dismiss the dialog, so the listener must do that itself.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.alert_sure)
                            .setOnClickListener(v -> positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                layout.findViewById(R.id.alert_sure).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.alert_cancel)).setText(negativeButtonText);
                // Same rule as the positive button, except the listener receives BUTTON_NEGATIVE.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.alert_cancel)
                            .setOnClickListener(v -> negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                layout.findViewById(R.id.alert_cancel).setVisibility(View.GONE);
            }
            // A message wins over a custom view: if both are set, the custom view is never added.
            // If neither is set, neither slot is hidden here.
            if (message != null) {
                layout.findViewById(R.id.alert_contentView).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.alert_message)).setText(message);
            } else if (contentView != null) {
                // The custom view is added to the frame filling it in both directions.
                layout.findViewById(R.id.alert_message).setVisibility(View.GONE);
                ((FrameLayout) layout.findViewById(R.id.alert_contentView)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // With canBack left true, no key listener is set and Back keeps the dialog's default
            // behavior.
            if (!canBack) {
                dialog.setOnKeyListener(getKeyListener());
            }

            // autoDismiss only controls outside touches; Back is governed separately by canBack.
            dialog.setCanceledOnTouchOutside(autoDismiss);
            // The same inflated layout that was filled in above becomes the dialog's content, so
            // the text, visibility and listener changes made on it carry over.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
