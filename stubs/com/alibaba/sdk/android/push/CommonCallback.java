package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Alibaba push SDK's callback (a push service that can't be had here).
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
