/*
 * Pairs a comment editor view, told only of a successful send, with a presenter that confirms
 * leaving, confirms and sends a comment, and checks a text length against a limit.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class CommentSendContract {
    public interface View extends BaseView {
        void sendSuccess();
    }

    public static abstract class CommentSendPresenter extends BasePresenter<CommentSendContract.View> {
        public abstract void close(Activity activity);
        public abstract void sendDialog(RxAppCompatActivity activity, int lessonId, String content);
        public abstract boolean canSend(int length, int max);
    }
}
