/*
 * Posts a question for a live lesson through AskQuestionApi. One shared listener handles success,
 * error and cancel, and each path closes the view's refresh indicator. Only success goes on to
 * call sendQuestionSuccess.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.http.api.live.AskQuestionApi;
import com.telrero.branorex.mvp.contract.QuestionInteractionContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public class QuestionInteractionPresenterImpl extends QuestionInteractionContract.QuestionInteractionPresenter {

    @Override
    public void sendQuestion(RxAppCompatActivity context, Integer liveLessonId, String content) {

        // The api object is filled with the lesson id and content before the request; content is
        // not checked here.
        AskQuestionApi askQuestionApi = new AskQuestionApi(askQuestionListener, context);
        askQuestionApi.setLiveLessonId(liveLessonId);
        askQuestionApi.setLiveQuestionContent(content);

        IHttpUtils.request(context, askQuestionApi);

    }

    private HttpOnNextListener askQuestionListener = new HttpOnNextListener() {
        @Override
        public void onNext(Object o) {
            // The refresh indicator is closed before success is reported to the view.
            mView.closeRefresh();
            mView.sendQuestionSuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.closeRefresh();
        }

        @Override
        public void onCancel() {
            // Cancel closes the indicator just as error does, so it cannot be left spinning.
            super.onCancel();
            mView.closeRefresh();
        }
    };
}
