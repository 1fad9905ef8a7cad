/*
 * Specialises the abstract data detail presenter for audio items. attachView casts the view to
 * AudioView, keeps that reference and also passes it to the base class, which handles focusing.
 * getDataAudio and listAudioChapter fetch the item and its chapter list, and their listeners hand
 * the results to audioView. showAudioChapter only forwards the position.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.http.api.data.GetDataAudioApi;
import com.telrero.branorex.http.api.data.ListAudioChapterApi;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.mvp.contract.DataDetailContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class AudioDetailPresenterImpl extends DataDetailPresenterImpl {

    DataDetailContract.AudioView audioView;
    private HttpOnNextListener getDataAudioListener = new HttpOnNextListener<DataBean>() {
        @Override
        public void onNext(DataBean bean) {
            audioView.setData(bean);
        }
    };
    private HttpOnNextListener listAudioChapterListener = new HttpOnNextListener<List<AudioChapterBean>>() {
        @Override
        public void onNext(List<AudioChapterBean> beanList) {
            audioView.setAudioChapterList(beanList);
        }
    };

    @Override
    public void attachView(DataDetailContract.DataView mView) {
        // The cast throws ClassCastException unless the view also implements AudioView; the base
        // class keeps its own reference for the focus callbacks.
        audioView = (DataDetailContract.AudioView) mView;
        super.attachView(audioView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getDataAudio(RxAppCompatActivity activity, Integer dataId) {
        GetDataAudioApi getDataAudioApi = new GetDataAudioApi(getDataAudioListener, activity);
        getDataAudioApi.setDataId(dataId);
        IHttpUtils.request(activity, getDataAudioApi);
    }

    @Override
    public void listAudioChapter(RxAppCompatActivity activity, int dataId) {
        // The chapter list for the given data id arrives as a List<AudioChapterBean> in
        // listAudioChapterListener.
        ListAudioChapterApi listAudioChapterApi = new ListAudioChapterApi(listAudioChapterListener, activity);
        listAudioChapterApi.setDataId(dataId);
        IHttpUtils.request(activity, listAudioChapterApi);
    }

    @Override
    public void showAudioChapter(int position) {
        audioView.showAudioChapter(position);
    }
}
