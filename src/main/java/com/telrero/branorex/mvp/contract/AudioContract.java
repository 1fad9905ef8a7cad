/*
 * MVP contract for the audio list screen. The presenter loads the list, merges a DataListBean into
 * a list of DataBaseBean, and handles clicks on data items, banners and live entries. The view
 * opens the resulting detail, video or web page, ends the refresh and shows live status.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.data.BannerBean;
import com.telrero.branorex.http.model.data.DataBaseBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.DataListBean;
import com.telrero.branorex.http.model.data.LiveBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class AudioContract {

    public interface View extends BaseView {

        /**
         * The view type is fully qualified because this contract's own interface is also named
         * View.
         */
        void showAudioDetail(DataBean dataBean, android.view.View view);

        void showWeb(String url);

        /**
         * Sits beside showWeb and takes the same url argument.
         */
        void showOutsideWeb(String url);

        void showVideoDetail(Integer dataId);

        void closeRefresh();

        void listAudioSuccess(DataListBean body);

        void liveStatus(Integer status);

    }


    public interface AudioPresenter extends BasePresenter<AudioContract.View> {

        /**
         * Takes the current list and the fetched DataListBean and returns a list of DataBaseBean.
         */
        List<DataBaseBean> initData(List<DataBaseBean> beans, DataListBean dataListBean);

        void listDataAudio(RxAppCompatActivity activity);

        void clickData(DataBean dataBean, android.view.View view);

        void clickBanner(BannerBean bannerBean);

        /**
         * Takes the activity along with the LiveBean.
         */
        void clickLive(RxAppCompatActivity activity, LiveBean liveBean);

    }
}
