/*
 * Video counterpart of the player bar contract: its view declares no methods, and its presenter
 * only looks up a stored video record by chapter id and finds a chapter's index in a list.
 */
package com.telrero.branorex.mvp.contract;

import android.content.Context;

import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;

import java.util.List;

import branorex.telrero.com.common.base.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class PlayBarVideoContract {
    public interface View extends BaseView {
    }

    public static abstract class PlayBarVideoPresenter extends BasePresenter<PlayBarVideoContract.View> {
        public abstract VideoBean getAnchor(Context context, Integer chapterId);
        public abstract int getPosition(VideoChapterBean videoChapterBean, List<VideoChapterBean> videoChapterBeanList);
    }
}
