/*
 * Loads the video list for the video screen and passes it to the view, copies a loaded list into
 * the caller's list, and sends item clicks to the detail screen. When the request fails, it also
 * asks the view to end its refresh.
 */
package com.telrero.branorex.mvp.presenter;

import android.view.View;

import com.telrero.branorex.http.api.data.ListDataVideoApi;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoListBean;
import com.telrero.branorex.mvp.contract.VideoContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class VideoPresenterImpl implements VideoContract.VideoPresenter {
    VideoContract.View mView;

    @Override
    public void attachView(VideoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void listDataVideo(RxAppCompatActivity activity) {
        ListDataVideoApi api = new ListDataVideoApi(listVideoListener, activity);
        IHttpUtils.request(activity, api);
    }

    @Override
    public List<DataBean> initData(List<DataBean> dataList, VideoListBean videoListBean) {
        // Changes the caller's list in place and returns that same list: the old items are
        // cleared, then every item from videoListBean is added in order.
        dataList.clear();
        dataList.addAll(videoListBean.getDataList());
        return dataList;
    }

    @Override
    public void clickData(DataBean item, View v) {
        // The clicked view v goes along so the view can use it when opening the detail screen.
        mView.showVideoDetail(item, v);
    }

    HttpOnNextListener listVideoListener = new HttpOnNextListener<VideoListBean>() {
        @Override
        public void onNext(VideoListBean listBean) {
            mView.listVideoSuccess(listBean);
        }

        @Override
        public void onError(Throwable e) {
            // The parent's error handling runs first; then the view is told to stop its refresh
            // indicator.
            super.onError(e);
            mView.closeRefresh();
        }
    };
}
