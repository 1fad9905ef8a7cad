/*
 * Pairs an information list view, which receives loaded models through loadList and can close its
 * refresh indicator, with a presenter that requests the list for an activity and also reports a
 * last cached browse time.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.InformationModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class InformationListContract {
    public interface View extends BaseView {
        void closeRefresh();
        void loadList(List<InformationModel> list);
    }

    public static abstract class InformationListPresenter extends BasePresenter<InformationListContract.View> {
        public abstract void listSystemInformation(RxAppCompatActivity activity);
        public abstract long getLastCacheBrowseTime();
    }
}
