/*
 * Implements the comment editor presenter with confirm dialogs: leaving asks before finishing the
 * activity, and sending asks before posting the comment. The send request reports through one
 * listener that tells the view of success or shows an error toast.
 */
package com.telrero.branorex.mvp.presenter;

import android.app.Activity;

import com.telrero.branorex.R;
import com.telrero.branorex.http.api.live.SendLiveCommentApi;
import com.telrero.branorex.mvp.contract.CommentSendContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.view.IDialogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import branorex.telrero.com.common.utils.IStringUtils;

public class CommentSendPresenterImpl extends CommentSendContract.CommentSendPresenter {

    @Override
    public void close(Activity activity) {
        IDialogUtils.showNoTitleDialog(activity,
                activity.getString(R.string.alert_exit_comment_edit),
                "確認離開",
                (dialog, which) -> {
                    activity.finish();
                    dialog.dismiss();
                },
                "繼續填寫",
                (dialog, which) -> {
                    // The second button only closes the dialog, leaving the editor open.
                    dialog.dismiss();
                });
    }

    @Override
    public void sendDialog(RxAppCompatActivity activity, int lessonId, String content) {
        IDialogUtils.showNoTitleDialog(activity,
                activity.getString(R.string.alert_send_tip),
                activity.getString(R.string.click_send),
                (dialog, which) -> {
                    // The content is formatted at confirmation time, just before it is sent.
                    sendComment(activity, lessonId, IStringUtils.formatText(content));
                    dialog.dismiss();
                });
    }

    private void sendComment(RxAppCompatActivity activity, int lessonId, String content) {
        // The lesson id is sent as the live lesson id on the same request type the comment detail
        // presenter uses.
        SendLiveCommentApi sendLiveCommentApi = new SendLiveCommentApi(sendLiveCommentListener, activity);
        sendLiveCommentApi.setLiveLessonId(lessonId);
        sendLiveCommentApi.setLiveCommentContent(content);

        IHttpUtils.request(activity, sendLiveCommentApi);
    }

    private HttpOnNextListener sendLiveCommentListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            mView.sendSuccess();
        }

        @Override
        public void onError(Throwable e) {
            // Any error, whatever its cause, shows the same fixed toast.
            mView.showToast("送出失敗 請稍後再試");
        }
    };

    @Override
    public boolean canSend(int length, int max) {
        // False only when length equals max or is negative: length 200 with max 200 gives false,
        // length 12 with max 200 gives true.
        if (max == length || length < 0) {
            return false;
        }

        return true;
    }
}
