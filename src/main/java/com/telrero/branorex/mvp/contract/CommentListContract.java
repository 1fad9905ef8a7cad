/*
 * Pairs a comment list view, which can only close its refresh indicator, with a presenter whose
 * single call hands live comments to a caller-supplied callback.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class CommentListContract {
    public interface View extends BaseView {
        void closeRefresh();
    }

    public static abstract class CommentListPresenter extends BasePresenter<CommentListContract.View> {
        public abstract void listLiveCommentV2(EasyHttpsRequester.Callback httpCallback);
    }
}
