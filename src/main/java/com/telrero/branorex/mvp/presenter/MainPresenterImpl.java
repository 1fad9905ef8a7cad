/*
 * Presenter for the main screen: it relays view actions to app services and pushes results back
 * through MainContract.View. attachView must run first, since it sets the view and creates the
 * update service that doUpdate uses; detachView clears the view, and the delayed drawer message
 * and the version listener check for null. A version check flows from checkVersion through
 * getVersion to an HTTP request whose listener hands the result to the view, which may then call
 * doUpdate. initHistory copies history records from the old audio and video databases into the
 * current DAOs on a background thread.
 */
package com.telrero.branorex.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.telrero.branorex.MainApp;
import com.telrero.branorex.R;
import com.telrero.branorex.db.dao.impl.AudioDaoImpl;
import com.telrero.branorex.db.dao.impl.VideoDaoImpl;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.db.old.dao.HistoryDao;
import com.telrero.branorex.db.old.helper.AudioDBHelper;
import com.telrero.branorex.db.old.helper.VideoDBHelper;
import com.telrero.branorex.http.api.system.GetAppUpgradeInfoApi;
import com.telrero.branorex.http.model.UserModel;
import com.telrero.branorex.http.model.VersionModel;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.MainContract;
import com.telrero.branorex.service.UpdateService;
import com.telrero.branorex.service.impl.UpdateServiceImpl;
import com.telrero.branorex.utils.DownloadUtil;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.ISpUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.ISystemUtils;
import branorex.telrero.com.common.utils.SdcardConfig;

/**
 * Description: Main P层
 */
public class MainPresenterImpl implements MainContract.MainPresenter {

    private MainContract.View mView;
    private UpdateService updateService;
    /**
     * Set by initHistory, then read by loadHistory on the thread it refers to, which interrupts
     * itself when the copy ends.
     */
    Thread historyThread;

    // 两次返回间隔时间
    private long currentTime = 0;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the presenter; message code 0 is the only one acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The screen may have closed within the delay.
            if (msg.what == 0 && mView != null) {
                mView.closeDrawer();
            }
        }
    };

    @Override
    public void checkVersion(RxAppCompatActivity context) {
        // Passes the installed app's version code to the upgrade-info request.
        getVersion(context, ISystemUtils.getVersionCode(context));
    }

    /**
     * The app exits only when a back press comes less than 2000 ms after the last recorded one.
     * For example, a press at t=5000 after one at t=3500 gives 1500, which exits, while a press at
     * t=6000 gives 2500, which only shows the toast and restarts the window. currentTime starts at
     * 0, so the first press always shows the toast.
     */
    @Override
    public void exitApp(RxAppCompatActivity activity) {
        // 重复点击2次返回键退出app
        if (System.currentTimeMillis() - currentTime < 2000) {
            MainApp.getInstance().exitApp();
        } else {
            mView.showToast(activity.getString(R.string.alert_exit));
            currentTime = System.currentTimeMillis();
        }
    }

    @Override
    public void download(Context context) {
        // Downloads into the SD card download folder; the listener only logs progress and outcome
        // and never reports back to the view.
        DownloadUtil.get().download("https://imtt.dd.qq.com/16891/60B8537C274D410B9B550AA4B7714549.apk?fsname=com.jinghehuicheng.xingfuzhi_3.1.0_80.apk", SdcardConfig.getInstance().DOWNLOAD_FOLDER, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                ILogUtils.logE("download--->finish");
            }

            @Override
            public void onDownloading(int progress) {
                ILogUtils.logE("download--->" + progress);
            }

            @Override
            public void onDownloadFailed() {
                ILogUtils.logE("download--->failed");
            }
        });
    }

    @Override
    public void checkLogin(Context context) {

        String token = ISpUtil.getInstance(context).getToken();

        // 没有登录
        if (token == null) {
            mView.showLoginView();
        } else {
            // 登录了
            UserModel userModel = LoginManager.getUser(context);
            // A stored token without a stored user clears the login state before showing the login
            // view, so the next check again finds no token.
            if (userModel == null) {
                LoginManager.exitLogin(context);
                mView.showLoginView();
            } else {
                mView.showUserInfo(userModel);
            }
        }
    }

    @Override
    public void showLogin(Context context) {
        mView.showLogin();
    }

    /**
     * 延时关闭Drawer
     */
    @Override
    public void closeDrawerDelay() {
        // Code 0 reaches the handler after 500 ms, and the handler closes the drawer only if a
        // view is still attached.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void initHistory(Context context) {
        // The old databases are copied only once; saveHistoryFit marks the copy as done.
        if (ISpUtil.getInstance(context).isHistoryFit()) {
            return;
        }
        // loadHistory opens and reads SQLite databases, so it runs on its own thread instead of
        // the caller's.
        Runnable historyRun = () -> loadHistory(context);
        historyThread = new Thread(historyRun);
        historyThread.start();
    }

    private void loadHistory(Context context) {

        AudioDBHelper audioDBHelper = new AudioDBHelper(context);
        VideoDBHelper videoDBHelper = new VideoDBHelper(context);
        HistoryDao historyDao = HistoryDao.Instance.historyDao;

        SQLiteDatabase audioDB = audioDBHelper.getReadableDatabase();
        // Each table is copied only if it exists in the old database; a missing table is skipped,
        // not treated as an error.
        if (historyDao.isAudioExist(audioDB)) {
            List<AudioBean> audioList = historyDao.queryAudioList(audioDB);
            AudioDaoImpl.getInstance(context).insert(audioList);
        }
        SQLiteDatabase videoDB = videoDBHelper.getReadableDatabase();
        if (historyDao.isVideoExist(videoDB)) {
            List<VideoBean> videoList = historyDao.queryVideoList(videoDB);
            VideoDaoImpl.getInstance(context).insert(videoList);
        }

        // Saved even when both old tables were missing, so initHistory returns early on every
        // later call.
        ISpUtil.getInstance(context).saveHistoryFit();
        audioDBHelper.close();
        videoDBHelper.close();

        // historyThread refers to the thread started by the latest initHistory call, so this sets
        // the interrupt flag of the thread running this method as it finishes.
        historyThread.interrupt();
    }

    /**
     * ------------------------------- NET- -------------------------------
     */

    @Override
    public void attachView(MainContract.View mView) {
        this.mView = mView;
        updateService = new UpdateServiceImpl();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    private void getVersion(RxAppCompatActivity activity, int versionCode) {
        GetAppUpgradeInfoApi getAppUpgradeInfoApi = new GetAppUpgradeInfoApi(versionListener, activity);
        getAppUpgradeInfoApi.setVersionCode(versionCode);
        IHttpUtils.request(activity, getAppUpgradeInfoApi);
    }

    @Override
    public void doUpdate(Activity context, VersionModel entity, boolean userCheck) {
        // A null activity or null version data ends the call without updating; userCheck is passed
        // unchanged to the update service.
        if (context == null || entity == null) {
            return;
        }

        updateService.update(context, entity, userCheck);
    }

    /**
     * ------------------------------- Listener -------------------------------
     */

    HttpOnNextListener versionListener = new HttpOnNextListener<VersionModel>() {
        @Override
        public void onNext(VersionModel entity) {
            // The server's version data goes to the view, which decides whether to call doUpdate.
            // The screen may have closed while the request ran.
            if (mView != null) {
                mView.doUpdate(entity);
            }
        }
    };
}
