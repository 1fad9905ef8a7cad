/*
 * Video counterpart of the playback bar presenter. It looks up the stored VideoBean for a chapter
 * and the current user, and finds a chapter's index within a list.
 */
package com.telrero.branorex.mvp.presenter;

import android.content.Context;

import com.telrero.branorex.db.manager.IVideoManager;
import com.telrero.branorex.db.manager.impl.IVideoManagerImpl;
import com.telrero.branorex.db.model.VideoBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.manager.LoginManager;
import com.telrero.branorex.mvp.contract.PlayBarVideoContract;

import java.util.List;

public class PlayBarVideoPresenterImpl extends PlayBarVideoContract.PlayBarVideoPresenter {


    /**
     * Created lazily on the first getAnchor call and reused afterwards.
     */
    private IVideoManager iVideoManager;

    @Override
    public VideoBean getAnchor(Context context, Integer chapterId) {

        if (null == iVideoManager) {
            iVideoManager = new IVideoManagerImpl(context);
        }

        return iVideoManager.getVideoBean(chapterId, LoginManager.getUserId(context));
    }

    @Override
    public int getPosition(VideoChapterBean videoChapterBean, List<VideoChapterBean> videoChapterBeanList) {

        // Returns the first index whose id matches by intValue. Example: ids [2, 5] with target 5
        // gives 1; target 8 gives 0.
        for (int i = 0; i < videoChapterBeanList.size(); i++) {
            if (videoChapterBean.getVideoChapterId().intValue() == videoChapterBeanList.get(i).getVideoChapterId().intValue()) {
                return i;
            }
        }
        return 0;
    }
}
