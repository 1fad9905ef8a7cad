/*
 * Implements the e-book presenter by fetching the book list over HTTP, keeping download state in a
 * local database and opening files through a reader library service. Downloading and opening both
 * first check the storage write permission and, if it is missing, ask for it and continue only
 * from the grant callback. A download marks the record as downloading, writes to a temporary path,
 * moves the file to the book folder and saves the final status, while progress, success and
 * failure go out as EventBus events keyed by the book id rather than to the view. The database
 * manager is created lazily by getEPub and is the one every save uses.
 */
package com.telrero.branorex.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ixleria.android.kooreader.libraryService.BookCollectionShadow;
import com.ixleria.kooreader.book.Book;
import com.telrero.branorex.event.download.DownLoadFailedEvent;
import com.telrero.branorex.event.download.DownLoadProgressEvent;
import com.telrero.branorex.event.download.DownLoadSuccessEvent;
import com.telrero.branorex.http.api.data.ListEPubApi;
import com.telrero.branorex.mvp.contract.BookContract;
import com.telrero.branorex.mvp.ui.fragment.BookFragment;
import com.telrero.branorex.utils.DownloadUtil2;
import com.telrero.branorex.utils.IHttpUtils;
import com.telrero.branorex.utils.IPermissionUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.IPermissionService;
import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.db.model.EPubConstants;
import branorex.telrero.com.common.model.PermissionEnum;
import branorex.telrero.com.common.utils.FileUtils;
import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.SdcardConfig;

public class BookPresenterImpl extends BookContract.BookPresenter {
    /**
     * Reader library handle; showBook binds it to the service each time before looking a book up
     * by its file.
     */
    private final BookCollectionShadow myCollection = new BookCollectionShadow();

    @Override
    public void listEPub(RxAppCompatActivity activity) {
        // The result arrives in listEPubListener, which passes the list to the view or closes the
        // refresh on error.
        IHttpUtils.request(activity, new ListEPubApi(listEPubListener, activity));
    }
    private HttpOnNextListener listEPubListener = new HttpOnNextListener<List<EPubBean>>() {
        @Override
        public void onNext(List<EPubBean> ePubBeans) {
            mView.setEPubBeanList(ePubBeans);
        }
        @Override
        public void onError(Throwable e) {
            // The view may be detached by the time the request fails, so it is checked before
            // closing the refresh.
            if (mView != null) {
                mView.closeRefresh();
            }
            // The base handler still runs after the refresh is closed.
            super.onError(e);
        }
    };
    /**
     * Created on the first getEPub call and shared by saveEPub and closeDB; closeDB does nothing
     * while it is still null.
     */
    private EPubManager ePubManager;

    @Override
    public EPubBean getEPub(Context context, Integer epubId) {
        if (ePubManager == null) {
            ePubManager = new EPubManagerImpl(context);
        }
        return ePubManager.getEPub(epubId);
    }

    @Override
    public void openBook(Activity activity, EPubBean ePubBean) {
        // Both branches reach showBook; the request branch does so only from onGranted, the one
        // callback overridden here.
        if (IPermissionUtils.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showBook(activity, ePubBean);
        } else {
            IPermissionUtils.request(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionEnum.STORAGE.getMessage(),
                    new IPermissionService() {
                        @Override
                        public void onGranted() {
                            showBook(activity, ePubBean);
                        }
                    });
        }
    }

    public void showBook(Activity activity, EPubBean ePubBean) {
        // The lookup runs inside the callback passed to bindToService rather than straight after
        // the call.
        myCollection.bindToService(activity, () -> {
            Book book = myCollection.getBookByFile(ePubBean.getEpubPath());
            if (book != null) {
                // The stored title replaces the title the reader took from the file before the
                // view gets the book.
                book.setTitle(ePubBean.getEpubTitle());
                mView.showBook(book, ePubBean);
            } else {
                Toast.makeText(activity, "打開書籍失敗，請重試", Toast.LENGTH_SHORT).show();
                // The unreadable file goes too: while it is there a tap opens it again instead of
                // downloading the book.
                new File(ePubBean.getEpubPath()).delete();
                // After the file is deleted the record is marked failed, saved and a failure event
                // posted, so the stored status and the event listeners agree with a failed
                // download.
                ePubBean.setEpubStatus(EPubConstants.EPUB_FAILED);
                saveEPub(ePubBean);
                sendDownloadFailed(ePubBean);
            }
        });
    }

    @Override
    public void downloadEPub(Activity activity, EPubBean ePubBean, boolean autoOpenWhenDownloadFinished) {
        if (IPermissionUtils.check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            download(ePubBean, autoOpenWhenDownloadFinished);
        } else {
            IPermissionUtils.request(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PermissionEnum.STORAGE.getMessage(),
                    new IPermissionService() {
                        @Override
                        public void onGranted() {
                            download(ePubBean, autoOpenWhenDownloadFinished);
                        }
                    });
        }
    }

    public void download(EPubBean ePubBean, boolean autoOpenWhenDownloadFinished) {
        // 更改狀態為下載中
        ePubBean.setEpubStatus(EPubConstants.EPUB_DOWNLOADING);
        // The status is saved and a progress event of 0 is posted before the transfer starts, so
        // listeners see the downloading state at once.
        saveEPub(ePubBean);
        sendDownloadProgress(0,ePubBean);

        // The file is first written under a temporary path built from the book id and only moved
        // to the book folder on success.
        DownloadUtil2.get().download(ePubBean.getEpubUrl(),
                SdcardConfig.getEPubPathTemp(ePubBean.getEpubId()),
                ePubBean.getEpubTitle(),
                new DownloadUtil2.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        ILogUtils.logE(BookFragment.class,"文件下载--->"+ "成功" + path);
                        // Target folder for the finished file, also built from the book id.
                        String ePubPath = SdcardConfig.getEPubPath(ePubBean.getEpubId());

                        // 移動至正式檔案夾
                        if (FileUtils.moveFile(path, ePubPath)) {
                            ILogUtils.logE(BookFragment.class,"文件移动--->"+ "成功" + path);
                            ePubBean.setEpubStatus(EPubConstants.EPUB_SUCCESS);
                            // The stored path is the folder plus the downloaded file's own name:
                            // for a temporary file ending in /book.epub, the path becomes the
                            // folder followed by /book.epub.
                            ePubBean.setEpubPath(ePubPath + path.substring(path.lastIndexOf("/")));
                        } else {
                            // On a failed move the stored path is left unchanged.
                            ePubBean.setEpubStatus(EPubConstants.EPUB_FAILED);
                            ILogUtils.logE(BookFragment.class,"文件移动--->"+ "失败" + ePubPath);
                        }

                        // Only a good move with a positive save result counts as success; a failed
                        // move, or a save of zero or less, posts the failure event.
                        long result = saveEPub(ePubBean);

                        if (result > 0L && ePubBean.getEpubStatus() == EPubConstants.EPUB_SUCCESS) {
                            // The auto-open flag rides in the success event for whoever opens the
                            // book.
                            sendDownloadSuccess(ePubBean,autoOpenWhenDownloadFinished);

                        } else {
                            sendDownloadFailed(ePubBean);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Each progress report is forwarded as an event carrying the book id.
                        sendDownloadProgress(progress,ePubBean);
                    }

                    @Override
                    public void onDownloadFailed() {
                        ILogUtils.logE(BookFragment.class,"文件下载--->"+ "失败");
                        // A failed transfer saves the failed status before posting the event, the
                        // same order the success path uses.
                        ePubBean.setEpubStatus(EPubConstants.EPUB_FAILED);
                        saveEPub(ePubBean);
                        sendDownloadFailed(ePubBean);
                    }
                });
    }

    @Override
    public void closeDB() {
        if (ePubManager == null) {
            return;
        }
        ePubManager.closeDB();
    }

    private void sendDownloadFailed(EPubBean ePubBean) {
        // Failure, success and progress are all posted on the default EventBus and carry the book
        // id, so subscribers can tell which book they concern.
        EventBus.getDefault().post(new DownLoadFailedEvent(ePubBean.getEpubId()));
    }

    public void sendDownloadSuccess(EPubBean ePubBean, boolean autoOpenWhenDownloadFinished) {
        // Success also carries the auto-open flag given to download.
        EventBus.getDefault().post(new DownLoadSuccessEvent(ePubBean.getEpubId(), autoOpenWhenDownloadFinished));
    }

    public void sendDownloadProgress(int progress,EPubBean ePubBean) {
        EventBus.getDefault().post(new DownLoadProgressEvent(ePubBean.getEpubId(), progress));
    }


    public long saveEPub(EPubBean ePubBean) {
        ILogUtils.logE(BookFragment.class,"文件保存--->"+ ePubBean.getEpubTitle() +"--->" + ePubBean.getEpubStatus());
        // Returns the manager's save result; download treats a value above zero as a successful
        // write.
        return ePubManager.saveEPub(ePubBean);
    }
}
