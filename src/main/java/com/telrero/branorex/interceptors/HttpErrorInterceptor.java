/*
 * Passes each request on unchanged and, when the response status is not successful (outside
 * 200–299), reads a copy of the body as a BaseResultEntity and shows a toast. The response is
 * still returned to the chain, so callers see the error status and body as well. The errorAlert
 * string array decides the toast: listed codes show the server's own message, and any other code
 * shows a generic network error text.
 */
package com.telrero.branorex.interceptors;

import android.content.Context;

import com.telrero.branorex.R;
import com.telrero.branorex.event.LogoutEvent;
import com.telrero.branorex.utils.IGson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ILoadingUtils;
import branorex.telrero.com.common.utils.IToastUtils;

/**
 * Http错误提示拦截器
 */
public class HttpErrorInterceptor implements Interceptor {

    /**
     * Used for resources and toasts, and held for as long as the interceptor lives.
     */
    Context context;

    public HttpErrorInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            // Peeked, not consumed: the body goes on with the response that is returned.
            String body = response.peekBody(Long.MAX_VALUE).string();
            // A body that parses to null skips the toast in doErrorToast, though the loading
            // dialog is still closed.
            BaseResultEntity errorBean = IGson.getInstance().fromJson(body, BaseResultEntity.class);
            doErrorToast(errorBean);
        }
        return response;
    }

    private void doErrorToast(BaseResultEntity errorBean) {
        // Runs before the null check, so the loading dialog closes on every failed response.
        ILoadingUtils.closeToastDialog();
        if (errorBean == null)
            return;

        List<String> alertCodes = Arrays.asList(context.getResources().getStringArray(R.array.errorAlert));

        // Codes 1001 and 1002 post LogoutEvent only when they also appear in errorAlert. For
        // example, 1001 in the array posts the event and then shows getMsg(); a code not in the
        // array only shows error_net.
        if (alertCodes.contains(String.valueOf(errorBean.getMsgCode()))) {
            switch (errorBean.getMsgCode()) {
                case 1001:
                case 1002:
                    EventBus.getDefault().post(new LogoutEvent());
                    break;
            }
            IToastUtils.showLooperToast(context, errorBean.getMsg());
        } else {
            IToastUtils.showLooperToast(context, context.getString(R.string.error_net));
        }
    }
}
