/*
 * MVP contract for the followed-items screen. The presenter fetches the list, and the view
 * receives it as separate audio and video lists of DataBean.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.data.DataBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class MyFocusContract {

    public interface View extends BaseView {

        void initData(List<DataBean> audioList, List<DataBean> videoList);

    }

    public interface MyFocusPresenter extends BasePresenter<MyFocusContract.View> {

        void listFocusData(RxAppCompatActivity activity);

    }
}
