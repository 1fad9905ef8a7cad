/*
 * Forwards the live comment list request straight to EasyApiSender; results reach only the given
 * callback and the view is never touched.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.mvp.contract.CommentListContract;
import com.telrero.branorex.utils.easyhttp.EasyApiSender;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;

public class CommentListPresenterImpl extends CommentListContract.CommentListPresenter {
    @Override
    public void listLiveCommentV2(EasyHttpsRequester.Callback httpCallback) {
        EasyApiSender.listLiveCommentV2(httpCallback);
    }
}
