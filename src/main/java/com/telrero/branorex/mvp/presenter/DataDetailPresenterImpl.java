/*
 * Abstract base for data detail presenters. The audio and video fetch and chapter methods are
 * empty defaults, so a subclass overrides only the ones for its media type. Focusing and
 * unfocusing a data item are shared here. Each first passes a login check that may redirect to the
 * login screen, and on success the view is told the new focus state.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.http.api.data.FocusCancelDataApi;
import com.telrero.branorex.http.api.data.FocusDataApi;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.DataDetailContract;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

public abstract class DataDetailPresenterImpl implements DataDetailContract.DataDetailPresenter {

    private DataDetailContract.DataView mDataView;

    /**
     * Runs on success only and reports IConstants.DATA_FOCUS, whatever the response body holds;
     * unFocusDataListener does the same with DATA_UN_FOCUS.
     */
    private HttpOnNextListener focusDataListener = new HttpOnNextListener<Object>(){

        @Override
        public void onNext(Object o) {
            mDataView.initFocus(IConstants.DATA_FOCUS);
        }
    };

    private HttpOnNextListener unFocusDataListener = new HttpOnNextListener<Object>(){

        @Override
        public void onNext(Object o) {
            mDataView.initFocus(IConstants.DATA_UN_FOCUS);
        }
    };

    /**
     * Does nothing unless overridden, as AudioDetailPresenterImpl does for the audio fetches.
     */
    @Override
    public void getDataAudio(RxAppCompatActivity activity, Integer dataId) {

    }

    @Override
    public void getDataVideo(RxAppCompatActivity activity, Integer dataId) {

    }

    @Override
    public void listAudioChapter(RxAppCompatActivity activity, int dataId) {

    }

    @Override
    public void listVideoChapter(RxAppCompatActivity activity, int dataId) {

    }

    @Override
    public void showAudioChapter(int position) {

    }

    @Override
    public void showVideoChapter(VideoChapterBean bean) {

    }

    @Override
    public void attachView(DataDetailContract.DataView mView) {
        this.mDataView = mView;
    }

    @Override
    public void detachView() {
        mDataView = null;
    }

    @Override
    public void focusData(RxAppCompatActivity activity, int dataId) {
        // Returns early, with no request, when loginCheck has opened the login screen.
        if (loginCheck(activity)) return;

        FocusDataApi focusDataApi = new FocusDataApi(focusDataListener, activity);
        focusDataApi.setDataId(dataId);
        IHttpUtils.request(activity, focusDataApi);
    }

    @Override
    public void unFocusData(RxAppCompatActivity activity, int dataId) {
        if (loginCheck(activity)) return;

        FocusCancelDataApi focusCancelDataApi = new FocusCancelDataApi(unFocusDataListener, activity);
        focusCancelDataApi.setDataId(dataId);
        IHttpUtils.request(activity, focusCancelDataApi);
    }

    /**
     * Returns true when it has redirected to login, which tells the caller to stop.
     */
    private boolean loginCheck(RxAppCompatActivity activity) {
        if (!LoginManager.isLogin(activity)) {
            LoginActivity.show(activity);
            return true;
        }
        return false;
    }
}
