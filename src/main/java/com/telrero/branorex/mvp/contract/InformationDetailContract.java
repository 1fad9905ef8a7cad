/*
 * Pairs an information detail view with a presenter that fetches one item by id and hands the view
 * the raw JSON object to render, with closeRefresh ending the refresh indicator.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import org.json.JSONObject;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class InformationDetailContract {
    public interface View extends BaseView {
        void closeRefresh();
        void updateUIByData(JSONObject jsonObject);
    }

    public static abstract class InformationDetailPresenter extends BasePresenter<InformationDetailContract.View> {
        public abstract void getDataSystemInformation(Context context, int informationId);
    }
}
