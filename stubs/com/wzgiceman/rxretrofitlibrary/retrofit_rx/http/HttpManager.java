// Small working replacement of the rxretrofitlibrary's request runner (the library is not served).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.app.ProgressDialog;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Replacement of the rxretrofitlibrary's request runner. The interceptors added since the last
 * request go into that request's client only, so callers that add them for every request do not
 * pile them up. The call runs off the main thread; the envelope's data reaches the listener's
 * onNext on the main thread, failures its onError.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseApi api) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS);
        synchronized (this) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            interceptors.clear();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BaseApi.baseUrl)
                .build();
        final HttpOnNextListener listener = api.getListener();
        final ProgressDialog dialog = showProgress(api);
        Observable<Object> observable = ((Observable<BaseResultEntity<Object>>) api.getObservable(retrofit))
                .map(new Func1<BaseResultEntity<Object>, Object>() {
                    @Override
                    public Object call(BaseResultEntity<Object> entity) {
                        return entity.getData();
                    }
                });
        // Not tied to the activity's lifecycle, unlike the real library, so the listener can still
        // be called after the activity is destroyed. Only cancelling the dialog unsubscribes.
        final Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        if (listener != null) listener.onNext(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(dialog);
                        if (listener != null) listener.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(dialog);
                    }
                });
        if (dialog != null) {
            dialog.setOnCancelListener(d -> {
                subscription.unsubscribe();
                if (listener != null) listener.onCancel();
            });
        }
    }

    private static ProgressDialog showProgress(BaseApi api) {
        RxAppCompatActivity activity = api.getRxAppCompatActivity();
        if (!api.isShowProgress() || activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(api.isCancel());
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
