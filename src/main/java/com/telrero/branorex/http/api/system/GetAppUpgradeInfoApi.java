/*
 * Asks the system service for upgrade info for this client. The platform is fixed at "android",
 * and the caller supplies the current version code before the request runs.
 */
package com.telrero.branorex.http.api.system;

import com.telrero.branorex.http.api.HttpInstance;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GetAppUpgradeInfoApi extends BaseApi {

    private String platform = "android";
    private Integer versionCode;

    public GetAppUpgradeInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        // Also sets the base-class cancel flag on, along with turning progress off.
        setCancel(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // versionCode is unboxed into the service's int parameter here, so a version code that was
        // never set is null and throws NullPointerException when the Observable is built.
        return HttpInstance.getHttpSystemService(retrofit)
                .getAppUpgradeInfo(platform, versionCode);
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
