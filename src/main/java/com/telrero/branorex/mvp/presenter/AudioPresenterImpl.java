/*
 * Builds the audio home screen. listDataAudio fetches one DataListBean that the view reports back,
 * and a failure closes the refresh indicator. initData turns that bean into adapter rows, placing
 * two banner blocks around live lessons and data items. clickBanner dispatches on the banner's
 * action id. clickLive requires login and then fetches the lesson's live status for the view.
 */
package com.telrero.branorex.mvp.presenter;

import android.view.View;

import com.telrero.branorex.http.api.data.ListDataAudioApi;
import com.telrero.branorex.http.api.live.GetLiveLessonStatusApi;
import com.telrero.branorex.http.model.data.BannerBean;
import com.telrero.branorex.http.model.data.BannerList2Bean;
import com.telrero.branorex.http.model.data.BannerListBean;
import com.telrero.branorex.http.model.data.DataBaseBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.DataListBean;
import com.telrero.branorex.http.model.data.LiveBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.AudioContract;
import com.telrero.branorex.mvp.ui.activity.LoginActivity;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class AudioPresenterImpl implements AudioContract.AudioPresenter {

    AudioContract.View mView;
    /**
     * On error the base handling runs first, then the refresh indicator is closed; on success only
     * listAudioSuccess is called.
     */
    HttpOnNextListener listAudioListener = new HttpOnNextListener<DataListBean>() {

        @Override
        public void onNext(DataListBean bean) {
            mView.listAudioSuccess(bean);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mView.closeRefresh();
        }
    };
    private HttpOnNextListener getLiveLessonStatusListener = new HttpOnNextListener<Integer>() {
        @Override
        public void onNext(Integer status) {
            mView.liveStatus(status);
        }
    };

    @Override
    public void attachView(AudioContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void listDataAudio(RxAppCompatActivity activity) {
        IHttpUtils.request(activity, new ListDataAudioApi(listAudioListener, activity));
    }

    @Override
    public List<DataBaseBean> initData(List<DataBaseBean> adapterList, DataListBean bean) {
        // The passed list is cleared and refilled in place, and the same instance is returned;
        // every list in bean must be non-null because each one's size is read.
        adapterList.clear();
        if (bean.getBannerFirstList().size() > 0) adapterList.add(new BannerListBean(bean.getBannerFirstList()));
        if (bean.getLiveLessonList().size() < 4) {
            // the second banner follows the first four items, filled up with data items when there are few live lessons
            int split = Math.min(4 - bean.getLiveLessonList().size(), bean.getDataList().size());
            adapterList.addAll(bean.getLiveLessonList());
            adapterList.addAll(bean.getDataList().subList(0, split));

            if (bean.getBannerSecondList().size() > 0)
                adapterList.add(new BannerList2Bean(bean.getBannerSecondList()));

            adapterList.addAll(bean.getDataList().subList(split, bean.getDataList().size()));
        } else {
            // With 4 or more live lessons the second banner follows the fourth lesson, so 6
            // lessons give lessons 0 to 3, banner, lessons 4 and 5, and then all data items.
            adapterList.addAll(bean.getLiveLessonList().subList(0, 4));

            if (bean.getBannerSecondList().size() > 0)
                adapterList.add(new BannerList2Bean(bean.getBannerSecondList()));

            adapterList.addAll(bean.getLiveLessonList().subList(4, bean.getLiveLessonList().size()));
            adapterList.addAll(bean.getDataList());
        }
        return adapterList;
    }

    @Override
    public void clickBanner(BannerBean bean) {
        // Ids 1 and 3 parse the action value as an integer id, so a non-numeric value throws
        // NumberFormatException. Ids 4 and 6 pass the value on as a web address, ids 2 and 5 only
        // show a fixed toast, and any other id does nothing.
        switch (bean.getBannerActionId()) {
            case 1:
                DataBean dataBean = new DataBean();
                // Only the id is set on the new DataBean, and no shared view is passed, unlike
                // clickData.
                dataBean.setDataId(Integer.valueOf(bean.getBannerActionValue()));
                mView.showAudioDetail(dataBean, null);
                break;
            case 3:
                mView.showVideoDetail(Integer.valueOf(bean.getBannerActionValue()));
                break;
            case 4:
                mView.showWeb(bean.getBannerActionValue());
                break;
            case 6:
                mView.showOutsideWeb(bean.getBannerActionValue());
                break;
            case 2:
                mView.showToast("书籍");
                break;
            case 5:
                mView.showToast("班级");
                break;
        }
    }

    @Override
    public void clickData(DataBean dataBean, View view) {
        mView.showAudioDetail(dataBean, view);
    }

    /**
     * The status integer arrives in getLiveLessonStatusListener and goes to the view's liveStatus.
     */
    private void getLiveLessonStatus(RxAppCompatActivity activity, Integer liveLessonId) {
        GetLiveLessonStatusApi getLiveLessonStatusApi = new GetLiveLessonStatusApi(getLiveLessonStatusListener, activity);
        getLiveLessonStatusApi.setLiveLessonId(liveLessonId);
        IHttpUtils.request(activity, getLiveLessonStatusApi);
    }

    @Override

    public void clickLive(RxAppCompatActivity activity, LiveBean bean) {
        // A user who is not logged in is sent to the login screen and no request is made.
        if (!LoginManager.isLogin(activity)) {
            LoginActivity.show(activity);
            return;
        }
        getLiveLessonStatus(activity, bean.getLiveLessonId());
    }
}
