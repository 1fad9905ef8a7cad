/*
 * Fetches the system information list, stores the time of that fetch in the default
 * SharedPreferences, and removes any read-information ids that no longer appear in the fetched
 * list before passing the list to the view. attachView reads the previously stored timestamp into
 * lastCacheBrowseTime. onNext writes a new timestamp but leaves the field alone, so
 * getLastCacheBrowseTime keeps returning the pre-fetch value until attachView runs again. mView is
 * cast to Context throughout, so the attached view must be a Context.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.http.api.system.ListSystemInformationApi;
import com.telrero.branorex.http.model.InformationModel;
import com.telrero.branorex.mvp.contract.InformationListContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.sp.ISpUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InformationListPresenterImpl extends InformationListContract.InformationListPresenter {

    /**
     * Preference key for the fetch time, stored in whole seconds.
     */
    public static final String LAST_VIEW_INFORMATION_LIST_TIMESTAMP = "LAST_VIEW_INFORMATION_LIST_TIMESTAMP";

    /**
     * Seconds value read at attach time, or 0 when nothing has been stored yet.
     */
    private long lastCacheBrowseTime = 0;

    @Override
    public long getLastCacheBrowseTime() { return lastCacheBrowseTime; }

    @Override
    public void attachView(InformationListContract.View view) {
        super.attachView(view);

        // Runs after super.attachView so mView is set before the cast.
        lastCacheBrowseTime = ISpUtil.getDefaultSharedPreference((Context) mView).getLong(LAST_VIEW_INFORMATION_LIST_TIMESTAMP, 0);
    }

    @Override
    public void listSystemInformation(RxAppCompatActivity activity) {

        IHttpUtils.request(activity,  new ListSystemInformationApi(listener, activity));
    }

    /**
     * Success handler that refreshes the timestamp, prunes the read-id set, then fills the list.
     */
    private HttpOnNextListener listener = new HttpOnNextListener<List<InformationModel>>() {
        @Override
        public void onNext(List<InformationModel> informationModelList) {

            // Milliseconds truncated to seconds, e.g. 1700000000123 ms becomes 1700000000.
            long now = System.currentTimeMillis() / 1000;

            ISpUtil.getDefaultSharedPreference((Context) mView).edit()
                    .putLong(LAST_VIEW_INFORMATION_LIST_TIMESTAMP, now).apply();

            // Work on a copy: the set returned by SharedPreferences must not be modified
            Set<String> informationIdSet = new HashSet<>(ISpUtil.getDefaultSharedPreference((Context) mView)
                    .getStringSet(InformationDetailPresenterImpl.READ_INFORMATION_ID_SET, new HashSet<>()));

            // Keeps the preferences from being rewritten when no id was removed.
            boolean isNeedToPushSp = false;
            // Iterates a second copy so removing from informationIdSet inside the loop cannot
            // throw ConcurrentModificationException.
            for (String item : new HashSet<>(informationIdSet)) {

                // Ids are stored as strings; a non-numeric entry throws NumberFormatException
                // here.
                int informationId = Integer.parseInt(item);

                boolean isFind = false;
                for (InformationModel informationModel : informationModelList) {
                    if (informationModel.informationId.intValue() == informationId) {
                        isFind = true;
                        break;
                    }
                }

                // Example: stored {"3","7"} with fetched ids 3 and 5 leaves {"3"}, and the flag
                // triggers a write.
                if (!isFind) {
                    informationIdSet.remove(item);
                    isNeedToPushSp = true;
                }
            }

            if (isNeedToPushSp) {
                ISpUtil.getDefaultSharedPreference((Context) mView).edit()
                        .putStringSet(InformationDetailPresenterImpl.READ_INFORMATION_ID_SET, informationIdSet).apply();
            }

            mView.loadList(informationModelList);
            mView.closeRefresh();
        }

        @Override
        public void onError(Throwable e) {
            // The refresh indicator is closed on failure as well as on success.
            super.onError(e);
            mView.closeRefresh();
        }
    };
}
