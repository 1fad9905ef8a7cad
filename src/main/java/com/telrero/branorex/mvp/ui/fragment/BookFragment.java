/*
 * Shows the available e-books in a three-column grid, where a tap either opens a downloaded book
 * or starts its download. fetchData asks the presenter for the list when the network is up.
 * setEPubBeanList then refills ePubBeanList in place, which is the same list the adapter draws
 * from. Download progress, failure and success arrive as EventBus events that find the item by id,
 * change its status and redraw its cell; reader progress events save progress for the current
 * book. A book id given through setAutoOpenBookId opens at once if the list is loaded, and is
 * otherwise kept until the list arrives.
 */
package com.telrero.branorex.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleria.android.kooreader.KooReader;
import com.ixleria.kooreader.book.Book;
import com.ixleria.kooreader.book.BookCollection;
import com.ixleria.kooreader.book.DbBook;
import com.taldano.BookProgressEvent;
import com.telrero.branorex.R;
import com.telrero.branorex.adapter.BookAdapter;
import com.telrero.branorex.base.BaseFragment;
import com.telrero.branorex.event.download.DownLoadFailedEvent;
import com.telrero.branorex.event.download.DownLoadProgressEvent;
import com.telrero.branorex.event.download.DownLoadSuccessEvent;
import com.telrero.branorex.mvp.contract.BookContract;
import com.telrero.branorex.mvp.presenter.BookPresenterImpl;
import com.telrero.branorex.view.GridSpacingItemDecoration;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import branorex.telrero.com.common.db.manager.EPubManager;
import branorex.telrero.com.common.db.manager.impl.EPubManagerImpl;
import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.db.model.EPubConstants;
import branorex.telrero.com.common.utils.ILogUtils;
import branorex.telrero.com.common.utils.INetUtils;
import branorex.telrero.com.common.utils.IStringUtils;
import branorex.telrero.com.common.utils.ScreenUtils;

public class BookFragment extends BaseFragment<BookPresenterImpl> implements BookContract.View {
    @BindView(R.id.srl_book)
    SwipeRefreshLayout srlBook;
    @BindView(R.id.include_offline)
    View includeOffline;
    @BindView(R.id.rlv_book)
    RecyclerView rlvBook;
    @BindView(R.id.btn_retry)
    Button btnRetry;

    public static BookFragment newInstance() {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private BookAdapter bookAdapter;
    private List<EPubBean> ePubBeanList;

    // 指定要自動打開第幾號電子書
    private int autoOpenEPubId = -1;

    /**
     * Because registration happens in the constructor, events can arrive before initEventAndData
     * builds the list; getEPub returns null then, so they are ignored. onDestroy unregisters.
     */
    public BookFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book;
    }

    @Override
    protected BookPresenterImpl createPresenter() {
        return new BookPresenterImpl();
    }

    @Override
    protected void initEventAndData() {
        // The adapter keeps this list instance, so later updates change its contents instead of
        // replacing the field.
        ePubBeanList = new ArrayList<>();
        bookAdapter = new BookAdapter(getContext(), ePubBeanList);
        bookAdapter.setHasStableIds(true);
        rlvBook.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rlvBook.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(getContext(), 16), true));
        rlvBook.setAdapter(bookAdapter);
        // A zero change duration lets the frequent notifyItemChanged calls from progress events
        // redraw without a fade.
        rlvBook.getItemAnimator().setChangeDuration(0);

        fetchData();
    }

    @Override
    protected void initListener() {
        srlBook.setOnRefreshListener(this::fetchData);
        bookAdapter.setOnItemClickListener(v -> {
            // The child's adapter position is used directly as an index into ePubBeanList, which
            // holds the adapter's items in the same order.
            int position = rlvBook.getChildAdapterPosition(v);
            EPubBean ePubBean = ePubBeanList.get(position);
            handleClickByEPubId(ePubBean.getEpubId(), false);
        });
    }

    /**
     * If the list is already loaded, the book is handled now with auto-open on download, and the
     * id is reset to -1; otherwise the id is stored for setEPubBeanList. Example:
     * setAutoOpenBookId(7) before loading stores 7, and when the list arrives book 7 is handled
     * and the id goes back to -1.
     */
    public void setAutoOpenBookId(int autoOpenEPubId) {
        this.autoOpenEPubId = autoOpenEPubId;
        if (ePubBeanList != null && ePubBeanList.size() > 0) {
            handleClickByEPubId(autoOpenEPubId, true);
            this.autoOpenEPubId = -1;
        }
    }

    /**
     * Acts on the first item whose id matches, and does nothing if none matches. The stored record
     * from the presenter decides the path. A record with an existing file opens the book, and a
     * record already marked downloading stops here. Anything else, including no record or a
     * removed file, starts a new download of the list item.
     */
    private void handleClickByEPubId(int epubId, boolean autoOpenWhenDownloadFinished) {
        if (ePubBeanList == null) {
            return;
        }
        for (int i = 0; i < ePubBeanList.size(); i++) {
            EPubBean ePubBean = ePubBeanList.get(i);
            //相同書本
            if (ePubBean.getEpubId() == epubId) {
                EPubBean ePub = mPresenter.getEPub(getContext(), ePubBean.getEpubId());
                String msg = ePub != null ? ePub.toString() : "文件不存在";
                ILogUtils.logE(BookFragment.class, msg);
                //判斷如果文件存在立即打開
                if (ePub != null && !IStringUtils.isBlank(ePub.getEpubPath())) {
                    File file = new File(ePub.getEpubPath());
                    if (file.exists()) {
                        // EPUB_SUCCESS is the value set on download success. The stored record and
                        // the list item are both corrected when a file exists.
                        if (ePub.getEpubStatus() != EPubConstants.EPUB_SUCCESS) {
                            ePub.setEpubStatus(EPubConstants.EPUB_SUCCESS);
                            ePubBean.setEpubStatus(EPubConstants.EPUB_SUCCESS);
                            mPresenter.saveEPub(ePub);
                        }
                        // The list item's title is copied onto the stored record, because the
                        // stored record is what openBook receives.
                        ePub.setEpubTitle(ePubBean.getEpubTitle());
                        mPresenter.openBook(getActivity(), ePub);
                        return;
                    } else {
                        ILogUtils.logE(BookFragment.class, "文件被移除");
                    }
                }

                //判斷是否下載中
                if (ePub != null && ePub.getEpubStatus() == EPubConstants.EPUB_DOWNLOADING) {
                    // A download already recorded as in progress is not started twice; this check
                    // reads the stored record's status, not the list item's.
                    ILogUtils.logE(BookFragment.class, "文件下载中");
                    return;
                }
                // The item is marked 1 right away so its cell shows a download in progress before
                // any progress event arrives. It is marked before the download starts, whose thread
                // marks this same item done or failed when it ends.
                ePubBean.setEpubStatus(EPubConstants.EPUB_DOWNLOADING);
                // autoOpenWhenDownloadFinished is passed on so the success event can say whether
                // to open the book.
                mPresenter.downloadEPub(getActivity(), ePubBean, autoOpenWhenDownloadFinished);
                bookAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void fetchData() {
        // When offline, the retry panel shows and the current list stays. The spinner starts only
        // when a request is actually sent; one that a pull started stops.
        boolean isNetWorkConnected = INetUtils.isNetworkConnected(getContext());
        if (isNetWorkConnected) {
            includeOffline.setVisibility(View.GONE);
            srlBook.setRefreshing(true);
            // The host activity must be an RxAppCompatActivity, or this cast throws.
            mPresenter.listEPub((RxAppCompatActivity) getActivity());
        } else {
            includeOffline.setVisibility(View.VISIBLE);
            closeRefresh();
        }
    }

    /**
     * Stops the spinner, swaps the list contents in place and redraws the whole grid, then
     * consumes any pending auto-open id. Only ids above 0 count, since -1 marks that none is
     * pending.
     */
    @Override
    public void setEPubBeanList(List<EPubBean> ePubBeanList) {
        closeRefresh();
        this.ePubBeanList.clear();
        this.ePubBeanList.addAll(ePubBeanList);
        bookAdapter.notifyDataSetChanged();

        if (autoOpenEPubId > 0) {
            handleClickByEPubId(autoOpenEPubId, true);
            autoOpenEPubId = -1;
        }
    }

    @Override
    public void closeRefresh() {
        srlBook.setRefreshing(false);
    }

    // 防止短时间内多次 eventbus 发送多次通知，notifyItemChanged阻止刷新过于频繁导致卡顿
    private Map<Integer, Long> refreshMap;

    /**
     * Status and progress are stored on every event, but redraws of each book are limited to one
     * per 100 ms, and a skipped value shows at the next redraw. Example: events at 0, 50 and 120
     * ms redraw at 0, skip at 50 because 50 is not over 100, and redraw at 120. The time is
     * recorded only when a redraw happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadProgressEvent(DownLoadProgressEvent eventMessage) {
        EPubBean ePubBean = getEPub(eventMessage.getEpubId());
        if (ePubBean == null) {
            return;
        }
        // Progress is posted from the download thread, so the last one can arrive after that
        // thread has marked this same item done or failed and while it saves the item:
        // the final status stays.
        if (ePubBean.getEpubStatus() == EPubConstants.EPUB_SUCCESS || ePubBean.getEpubStatus() == EPubConstants.EPUB_FAILED) {
            return;
        }
        ePubBean.setEpubStatus(EPubConstants.EPUB_DOWNLOADING);
        ePubBean.setDownloadProgress(eventMessage.getProgress());

        // Created lazily on the first progress event; its keys are book ids and its values are the
        // time of each book's last redraw.
        if (refreshMap == null) {
            refreshMap = new HashMap<>();
        }
        if (refreshMap.get(ePubBean.getEpubId()) == null || (System.currentTimeMillis() - refreshMap.get(ePubBean.getEpubId())) > 100) {
            bookAdapter.notifyItemChanged(ePubBeanList.indexOf(ePubBean));
            refreshMap.put(ePubBean.getEpubId(), System.currentTimeMillis());
            ILogUtils.logE(BookFragment.class, "文件下载中--->接收--->" + eventMessage.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadFailedEvent(DownLoadFailedEvent eventMessage) {
        EPubBean ePubBean = getEPub(eventMessage.getEpubId());
        if (ePubBean == null) {
            return;
        }
        // EPUB_FAILED is not EPUB_DOWNLOADING, so a later tap starts the download again.
        ePubBean.setEpubStatus(EPubConstants.EPUB_FAILED);
        bookAdapter.notifyItemChanged(ePubBeanList.indexOf(ePubBean));
        ILogUtils.logE(BookFragment.class, "文件下载中--->接收失败--->" + ePubBean.getEpubTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadSuccessEvent(DownLoadSuccessEvent eventMessage) {
        EPubBean ePubBean = getEPub(eventMessage.getEpubId());
        if (ePubBean == null) {
            return;
        }
        ePubBean.setEpubStatus(EPubConstants.EPUB_SUCCESS);
        bookAdapter.notifyItemChanged(ePubBeanList.indexOf(ePubBean));
        ILogUtils.logE(BookFragment.class, "文件下载中--->接收成功--->" + ePubBean.getEpubTitle());

        // The book opens only when the download was started with auto-open, the list item has a
        // non-blank path and that file exists. Here the path comes from the list item, not from a
        // stored record.
        if (eventMessage.isAutoOpenWhenDownloadFinished()) {
            if (!IStringUtils.isBlank(ePubBean.getEpubPath())) {
                File file = new File(ePubBean.getEpubPath());
                if (file.exists()) {
                    mPresenter.openBook(getActivity(), ePubBean);
                } else {
                    ILogUtils.logE(BookFragment.class, "文件被移除");
                }
            }
        }
    }

    /**
     * The reader's progress is the current book's (saved by showBook); its cell shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookProgressEvent(BookProgressEvent event) {
        // Progress is saved under the manager's current id even when that book is not in the list;
        // only the redraw needs the book to be listed.
        EPubManager ePubManager = new EPubManagerImpl(getContext());
        int epubId = ePubManager.getCurrent();
        ePubManager.saveProgress(epubId, event.getProgress());
        EPubBean ePubBean = getEPub(epubId);
        if (ePubBean != null) {
            bookAdapter.notifyItemChanged(ePubBeanList.indexOf(ePubBean));
        }
    }

    /**
     * Returns null for ids not in the current list, so events for those books are ignored; also
     * before the view has made the list.
     */
    private EPubBean getEPub(int epubId) {
        if (ePubBeanList == null) {
            return null;
        }
        for (EPubBean ePubBean : ePubBeanList) {
            if (ePubBean.getEpubId() == epubId) {
                return ePubBean;
            }
        }
        return null;
    }

    /**
     * Opens the reader, then records this book as current both in BookCollection.ePubId and
     * through the manager, where bookProgressEvent later reads it.
     */
    @Override
    public void showBook(Book book, EPubBean ePubBean) {
        KooReader.openBookActivity(getContext(), book, ePubBean, null);
        BookCollection.ePubId = ePubBean.getEpubId();
        EPubManager ePubManager = new EPubManagerImpl(getContext());

        ePubManager.saveCurrent(ePubBean.getEpubId());
        // This read-back is used only for the log line.
        int epubId = ePubManager.getCurrent();

        ILogUtils.logE(DbBook.class, "保存进度------>" + "ePubBean------>" + epubId + "\ntitle---->" + ePubBean.getEpubTitle());

        // Sets the fade transition for the reader that was just opened.
        getActivity().overridePendingTransition(R.anim.tran_fade_in, R.anim.tran_fade_out);
    }

    /**
     * Redraws every cell each time the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.closeDB();
    }

    /**
     * Undoes the constructor's registration, so the fragment receives no events after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The retry button reruns the same network check and request as a pull to refresh.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        fetchData();
    }
}
