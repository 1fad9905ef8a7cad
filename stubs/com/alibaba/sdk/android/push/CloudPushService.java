package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Stand-in for the Alibaba push SDK's service (a push service that can't be had here).
 */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
