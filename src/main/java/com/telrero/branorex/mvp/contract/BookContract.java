/*
 * Declares the view and presenter pair for an e-book list: the presenter fetches the list, looks
 * up stored entries, downloads and opens books, and pushes results to the view through
 * setEPubBeanList, showBook and closeRefresh.
 */
package com.telrero.branorex.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.ixleria.kooreader.book.Book;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.db.model.EPubBean;
import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class BookContract {
    public interface View extends BaseView {
        void closeRefresh();
        void setEPubBeanList(List<EPubBean> list);
        void showBook(Book book, EPubBean ePubBean);
    }

    public static abstract class BookPresenter extends BasePresenter<BookContract.View> {
        public abstract void listEPub(RxAppCompatActivity activity);

        public abstract EPubBean getEPub(Context context, Integer epubId);
        public abstract void openBook(Activity activity, EPubBean ePubBean);
        /**
         * The flag asks for the book to be opened once its download completes.
         */
        public abstract void downloadEPub(Activity activity, EPubBean ePubBean, boolean autoOpenWhenDownloadFinished);
        public abstract void closeDB();
    }
}
