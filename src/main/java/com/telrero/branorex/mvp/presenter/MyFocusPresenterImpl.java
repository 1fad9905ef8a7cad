/*
 * Loads the user's focus list from the server and splits it into audio and video lists for the
 * view. listFocusData starts the request; its listener passes the result to dealData, which groups
 * items by data type and calls the view's initData once with both lists.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.constants.IConstants;
import com.telrero.branorex.http.api.data.ListFocusDataApi;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.mvp.contract.MyFocusContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

public class MyFocusPresenterImpl implements MyFocusContract.MyFocusPresenter {

    private MyFocusContract.View mView;

    @Override
    public void attachView(MyFocusContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 查询   我的关注
     */
    @Override
    public void listFocusData(RxAppCompatActivity activity) {
        ListFocusDataApi api = new ListFocusDataApi(listFocusDataListener, activity);
        IHttpUtils.request(activity, api);
    }

    private void dealData(List<DataBean> dataBeans) {

        List<DataBean> audioList = new ArrayList<>();
        List<DataBean> videoList = new ArrayList<>();

        for (DataBean data : dataBeans) {

            // Items whose type is neither audio nor video are dropped, and each list keeps the
            // server's order. An empty response still calls initData, with two empty lists.
            switch (data.getDataType()) {
                case IConstants.DATA_TYPE_AUDIO:
                    audioList.add(data);
                    break;
                case IConstants.DATA_TYPE_VIDEO:
                    videoList.add(data);
                    break;
            }
        }

        // mView has no null check here, so the view must still be attached when the response
        // arrives.
        mView.initData(audioList, videoList);
    }

    /**
     * -------------------------------- Listeners  ----------------------------
     */

    private HttpOnNextListener listFocusDataListener = new HttpOnNextListener<List<DataBean>>() {
        @Override
        public void onNext(List<DataBean> dataBeans) {
            dealData(dataBeans);
        }
    };

}
