/*
 * Builds a dialog from one fixed layout whose title, message area, content frame and two buttons
 * are filled in or hidden according to what was set on the nested Builder. Callers chain the
 * Builder setters, then call create, which inflates the layout, applies each stored value and
 * returns the dialog without showing it. A message takes priority over a custom content view. When
 * back is disabled, a key listener consumes the back key and finishes a hosting BaseActivity
 * instead of letting the dialog close.
 */
package com.telrero.branorex.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;

public class CustomNormalDialog extends Dialog {

    public CustomNormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomNormalDialog(Context context) {
        super(context);
    }

    /**
     * Holds settings until create; each setter only stores its value and returns this, so nothing
     * is checked before create runs. A text left null hides the matching title or button.
     */
    public static class Builder {

        private String message;
        private String title;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private Context context;
        /**
         * Passed to setCanceledOnTouchOutside, so it only decides whether a tap outside closes the
         * dialog; button clicks never dismiss by themselves.
         */
        private boolean autoDismiss = true;
        /**
         * When false, create installs the listener from getKeyListener.
         */
        private boolean canBack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) this.context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) this.context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the contentView is not added to the Dialog...
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button listener
         */
        public Builder setPositiveButtonListener(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * Set the positive button text from resource
         */
        public Builder setPositiveButtonText(int positiveButtonText) {
            this.positiveButtonText = (String) this.context.getText(positiveButtonText);
            return this;
        }

        /**
         * Set the negative button text from resource
         */
        public Builder setNegativeButtonText(int negativeButtonText) {
            this.negativeButtonText = (String) this.context.getText(negativeButtonText);
            return this;
        }

        /**
         * Set the negative button text from String
         */
        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Set the negative button listener
         */
        public Builder setNegativeButtonListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCanBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        private DialogInterface.OnKeyListener getKeyListener() {
            // Consumes a back event with repeat count zero by returning true, so the dialog stays
            // open; if the context is a BaseActivity, that activity is finished instead.
            return (dialog, keyCode, event) -> {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).finish();
                    }
                    return true;
                }
                // Other keys and repeated back events fall through to the dialog's default
                // handling.
                return false;
            };
        }

        /**
         * Create the custom dialog
         */
        public CustomNormalDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomNormalDialog dialog = new CustomNormalDialog(context, R.style.Dialog);
            // Inflated with a null parent because the dialog supplies the container, which is why
            // the lint warning is suppressed.
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_normal_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            if (title != null) {
                ((TextView) layout.findViewById(R.id.alert_title)).setText(title);
            } else {
                layout.findViewById(R.id.alert_title).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.alert_sure)).setText(positiveButtonText);
                // A button with text but no listener is still shown, and clicking it does nothing.
                if (positiveButtonClickListener != null) {
                    // The listener receives this dialog and BUTTON_POSITIVE; closing the dialog is
                    // up to the listener.
                    layout.findViewById(R.id.alert_sure).setOnClickListener(v -> positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                layout.findViewById(R.id.alert_sure).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.alert_cancel)).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.alert_cancel).setOnClickListener(v -> negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                layout.findViewById(R.id.alert_cancel).setVisibility(View.GONE);
            }

            //set content view or message
            if (message != null) {
                layout.findViewById(R.id.alert_contentView).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.alert_message)).setText(message);
            } else if (contentView != null) {
                layout.findViewById(R.id.alert_message).setVisibility(View.GONE);
                ((FrameLayout) layout.findViewById(R.id.alert_contentView)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            if (!canBack) {
                dialog.setOnKeyListener(getKeyListener());
            }
            dialog.setCanceledOnTouchOutside(autoDismiss);
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
