/*
 * Pairs a comment detail view with a presenter that loads live comments through a callback the
 * caller supplies and posts a new comment, answering the view through sendCommentResult.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class CommentDetailContractV2 {
    public interface View extends BaseView {
        void closeRefresh();
        void sendCommentResult(boolean success);
    }

    public static abstract class CommentDetailPresenter extends BasePresenter<CommentDetailContractV2.View> {
        /**
         * Results of this call go to the given callback, not to the view.
         */
        public abstract void getLiveCommentV2(int lessonId, int donationId, EasyHttpsRequester.Callback httpCallback);
        public abstract void sendLiveComment(RxAppCompatActivity activity, int liveId, String content);
    }
}
