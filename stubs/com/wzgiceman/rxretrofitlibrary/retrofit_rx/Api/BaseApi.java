package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Small working replacement of the rxretrofitlibrary's request description (the library is not
 * served): one server call, the listener that gets its data, and whether a progress dialog shows
 * on the given activity (which may be null) and may be cancelled.
 */
public abstract class BaseApi<T> {
    /** Base URL of every request; NetWorkApp.init sets it from the manifest. */
    public static String baseUrl;

    private final HttpOnNextListener listener;
    private final RxAppCompatActivity rxAppCompatActivity;
    private boolean showProgress = true;
    private boolean cancel;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    /** The call to make with the Retrofit that HttpManager built. */
    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
