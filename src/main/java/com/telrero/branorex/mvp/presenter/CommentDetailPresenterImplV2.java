/*
 * Implements the comment detail presenter with two request paths: loading comments goes through
 * EasyApiSender and reports to the caller's callback, while sending a comment builds a request
 * object and reports to the view through one shared listener.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.http.api.live.SendLiveCommentApi;
import com.telrero.branorex.mvp.contract.CommentDetailContractV2;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.easyhttp.EasyApiSender;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class CommentDetailPresenterImplV2 extends CommentDetailContractV2.CommentDetailPresenter {

    /**
     * Any response counts as sent and any error as not sent; the response body is ignored.
     */
    private HttpOnNextListener sendLiveCommentListener = new HttpOnNextListener() {

        @Override
        public void onNext(Object o) {
            mView.sendCommentResult(true);
        }

        @Override
        public void onError(Throwable e) {
            mView.sendCommentResult(false);
        }
    };

    /**
     * The second argument is forwarded unchanged as the donation id.
     */
    @Override
    public void getLiveCommentV2(int lessonId, int donationId, EasyHttpsRequester.Callback httpCallback) {
        EasyApiSender.getLiveCommentV2(lessonId, donationId, httpCallback);
    }

    @Override
    public void sendLiveComment(RxAppCompatActivity activity, int liveId, String content) {
        // The liveId argument is set as the live lesson id of the request.
        SendLiveCommentApi sendLiveCommentApi = new SendLiveCommentApi(sendLiveCommentListener, activity);
        sendLiveCommentApi.setLiveLessonId(liveId);
        sendLiveCommentApi.setLiveCommentContent(content);

        // Its outcome reaches sendLiveCommentListener.
        IHttpUtils.request(activity, sendLiveCommentApi);
    }
}
