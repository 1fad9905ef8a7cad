package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import android.util.Log;

/**
 * Replacement of the rxretrofitlibrary's listener: onNext gets the envelope's data on the main
 * thread; onError and onCancel are optional.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    /** Default handling: the failure is logged. */
    public void onError(Throwable e) {
        // Logs the failure, where the library's default onError does nothing.
        Log.e("HttpOnNextListener", "request failed", e);
    }

    /** Called when the user cancels the progress dialog. */
    public void onCancel() {
    }
}
