/*
 * Builds PopupWindow instances that all behave the same way. Builder collects the content view,
 * size and animation style. create() applies these to a new window and adds a transparent
 * background, outside-touch dismissal and focus. The constructor is private, so windows come only
 * from create(). Each call to create() makes a new window from the builder's current settings.
 */
package com.telrero.branorex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow set up through a chained {@link Builder}: content view, size and animation. It is
 * focusable and closes on a touch outside it or on the back key.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * The context is used only when create() builds the window.
         */
        private final Context context;
        private View view;
        /**
         * Both sizes default to wrap_content, so a builder without setWidthAndHeight sizes the
         * popup to its content.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 keeps the system's default popup animation.
         */
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The content view; it must not be attached to another parent.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sizes in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // A builder that never had setView called passes null here.
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // The style is applied only when one was set, so the window otherwise keeps what
            // PopupWindow starts with.
            if (animationStyle != 0) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A background is needed for outside touches and the back key to dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // Making the window focusable also gives any input fields in the content the keyboard,
            // and lets the popup receive key events while it is shown.
            popupWindow.setFocusable(true);
            return popupWindow;
        }
    }
}
