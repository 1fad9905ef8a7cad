/*
 * Asks the system service for avatar upload data, passing a file suffix set by the caller; the
 * suffix is read when the base class builds the Observable, and the reply is an UploadModel.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetUploadUserAvatarUrlApi extends BaseApi {

    private String suffix;

    public GetUploadUserAvatarUrlApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        // Progress off and cancel flag on, the same settings as the upgrade-info request.
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A suffix that was never set is null, and Retrofit then leaves the suffix query parameter
        // out.
        return HttpInstance.getHttpSystemService(retrofit)
                .getUploadUserAvatarUrl(suffix);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

}
