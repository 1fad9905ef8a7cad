/*
 * Pairs a question view with a presenter that submits a question's text for a lesson; the view
 * hears of success through sendQuestionSuccess and closes its refresh indicator through
 * closeRefresh.
 */
package com.telrero.branorex.mvp.contract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class QuestionInteractionContract {
    public interface View extends BaseView {
        void closeRefresh();
        void sendQuestionSuccess();
    }

    public static abstract class QuestionInteractionPresenter extends BasePresenter<QuestionInteractionContract.View> {
        public abstract void sendQuestion(RxAppCompatActivity activity, Integer lessonId, String questionText);
    }
}
