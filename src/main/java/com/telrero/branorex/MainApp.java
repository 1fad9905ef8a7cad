/*
 * Application class that sets up the app's libraries at start and answers requests to re-check
 * access to secret content. onCreate registers the instance on the default EventBus, which is what
 * lets checkSecretAuth receive RequestCheckSecretAuthEvent posts. initSDKs runs the setup in a
 * fixed order: base URL and networking, common and ePub modules, push, feedback, analytics, crash
 * reporting, then the static deviceId and version. checkSecretAuth asks the secret API whether
 * access remains. When the answer is not a clear yes, or the call fails for a non-network reason,
 * loseSecretAccess clears the stored token and posts SecretAuthUpdateEvent.
 */
package com.telrero.branorex;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telrero.branorex.R;
import com.telrero.branorex.constants.BaseConstants;
import com.telrero.branorex.event.RequestCheckSecretAuthEvent;
import com.telrero.branorex.event.SecretAuthUpdateEvent;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.utils.CloudPushUtils;
import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;
import com.telrero.branorex.utils.easyhttp.SecretApiSender;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.NetWorkApp;
import com.ixleria.klibrary.ui.android.library.EPubApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import branorex.telrero.com.common.CommonApp;
import branorex.telrero.com.common.base.BaseApplication;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.ISystemUtils;

public class MainApp extends BaseApplication {
    /**
     * Keys of manifest meta-data entries; initFeedBack, initBugly and initSDKs look their values
     * up through ISystemUtils.
     */
    public static final String ALIBABA_APPKEY = "com.alibaba.app.appkey";
    public static final String ALIBABA_APPSECRET = "com.alibaba.app.appsecret";
    public static final String BUGLY_APPID = "BUGLY_APPID";
    private static final String BASE_URL = "BASE_URL";
    /**
     * Filled by initHeader at the end of initSDKs, so deviceId is null and version is 0 until that
     * has run.
     */
    public static String deviceId;
    public static int version;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initSDKs() {        //logUtils是否显示
        // Set before the steps below, which pass isDebug() on to the networking, common, analytics
        // and crash SDKs.
        setDebug(false);
        //baseurl保存起来
        BaseConstants.baseUrl = ISystemUtils.getMetaDataString(getApplicationContext(), BASE_URL);
        // Reads the same BASE_URL meta-data again instead of reusing BaseConstants.baseUrl, so
        // both hold the same value.
        NetWorkApp.init(this, ISystemUtils.getMetaDataString(getApplicationContext(), BASE_URL), isDebug());
        EasyHttpsRequester.prepare(this);
        CommonApp.init(this, isDebug());
        // the ePub reader, and books left "downloading" by an earlier run back to not downloaded
        EPubApplication.init(this);
        new EPubManagerImpl(this).initEPub();
        initCloudChannel(this);
        initFeedBack();
        //友盟统计
        initUM();
        initBugly();
        initHeader();
    }

    private void initHeader() {
        deviceId = ISystemUtils.getAndroidId(this);
        version = ISystemUtils.getVersion(this);
    }

    private void initBugly() {
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), ISystemUtils.getMetaDataString(this, BUGLY_APPID), isDebug());
    }

    private void initUM() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        if (isDebug()) {// 开启统计SDK日志
            UMConfigure.setLogEnabled(true);
        }
    }


    /**
     * 反馈SDK初始化
     */
    private void initFeedBack() {
        //获取androidManifest里面的key
        int key = ISystemUtils.getMetaDataInt(getApplicationContext(), ALIBABA_APPKEY);
        // The app key is read from meta-data as an int and turned back into a string, because
        // FeedbackAPI.init takes a string key while the secret is already a string.
        String appSecret = ISystemUtils.getMetaDataString(getApplicationContext(), ALIBABA_APPSECRET);
        FeedbackAPI.init(this, String.valueOf(key), appSecret);
        FeedbackAPI.setTranslucent(true);
        FeedbackAPI.setBackIcon(R.drawable.ic_close);
        CloudPushUtils.feedBackUserConfig(getApplicationContext());
    }

    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous; initCloudChannel returns at once and only one of the two
        // callbacks reports the outcome later.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                //绑定deviceid和account
                CloudPushUtils.bindAccount(getApplicationContext());

                ILogUtils.logE("init cloudchannel success-------->" + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ILogUtils.logE("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Asked by the media service when a secret item fails: the secret API tells whether the user
     * still has access. When not (or the token can't be had any more), the stored secret token
     * goes and the secret screens, the play bar and the service are told. A network failure
     * changes nothing.
     */
    @Subscribe
    public void checkSecretAuth(RequestCheckSecretAuthEvent event) {
        SecretApiSender.checkSecretAuthorization(new EasyHttpsRequester.Callback() {
            @Override
            public void successCallback(Object data, Map<String, List<String>> headerFields) {
                try {
                    // Only an explicit true for canAccess keeps access. A false value, a missing
                    // field or a body that isn't JSON all reach loseSecretAccess; the last case is
                    // logged first.
                    if (new JSONObject(String.valueOf(data)).optBoolean("canAccess")) {
                        return;
                    }
                } catch (JSONException e) {
                    ILogUtils.logE("secret auth answer: " + data);
                }
                loseSecretAccess();
            }

            @Override
            public void failCallback(Exception e) {
                // An IOException counts as a network failure and leaves the token alone. Any other
                // exception is handled like a denial.
                if (!(e instanceof IOException)) {
                    loseSecretAccess();
                }
            }
        });
    }

    /**
     * The token is cleared only when a user is stored, but the update event is posted in every
     * case, so listeners refresh even with nobody logged in.
     */
    private void loseSecretAccess() {
        UserModel user = LoginManager.getUser(this);
        if (user != null) {
            user.setSecretToken(null);
            LoginManager.saveUser(this, user);
        }
        EventBus.getDefault().post(new SecretAuthUpdateEvent());
    }
}
