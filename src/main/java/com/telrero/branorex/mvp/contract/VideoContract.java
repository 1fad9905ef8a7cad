/*
 * Declares the view and presenter pair for the video list screen. The presenter fetches the list
 * with an RxAppCompatActivity and turns a VideoListBean into DataBean rows through initData, which
 * takes the list to fill. It routes clicks to the view's showVideoDetail along with the clicked
 * view. closeRefresh lets the presenter end a refresh.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoListBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class VideoContract {

    public interface View extends BaseView {

        void listVideoSuccess(VideoListBean bean);

        void showVideoDetail(DataBean bean, android.view.View view);

        void closeRefresh();
    }

    public interface VideoPresenter extends BasePresenter<View> {

        void listDataVideo(RxAppCompatActivity activity);

        List<DataBean> initData(List<DataBean> dataList, VideoListBean bean);

        void clickData(DataBean bean, android.view.View view);

    }

}
