package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Stand-in for the Alibaba push SDK (a push service that can't be had here): nothing is pushed;
 * the service records what the app told it, the device it registered and the account bound to
 * it, and answers each call at once.
 */
public final class PushServiceFactory {
    private static RecordingPushService service;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        // The device id is the system's ANDROID_ID here; in the real SDK the push service assigns
        // the id.
        service = new RecordingPushService(Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    /** What the stand-in was told. */
    public static final class RecordingPushService implements CloudPushService {
        private final String deviceId;
        private boolean registered;
        private String account;

        RecordingPushService(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Succeeds at once on the caller's thread and contacts no server; the real service
         * registers over the network and calls back later.
         */
        @Override
        public void register(Context context, CommonCallback callback) {
            registered = true;
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (!registered) {
                callback.onFailed("NOT_REGISTERED", "register first");
                return;
            }
            this.account = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            account = null;
            callback.onSuccess(null);
        }

        /** The account bound now, or null. */
        public String getAccount() {
            return account;
        }
    }
}
