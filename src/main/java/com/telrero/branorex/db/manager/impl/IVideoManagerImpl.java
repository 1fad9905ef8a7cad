/*
 * Stores per-user video play positions through the VideoDao singleton, in the same way as the
 * audio manager: saveAnchor inserts or updates by chapter and user, and the no-user methods
 * forward to the DAO so user-less rows can be reassigned.
 */
package com.telrero.branorex.db.manager.impl;

import android.content.Context;

import com.telrero.branorex.db.dao.VideoDao;
import com.telrero.branorex.db.dao.impl.VideoDaoImpl;
import com.telrero.branorex.db.manager.IVideoManager;
import com.telrero.branorex.db.model.VideoBean;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * @Class IVideoManagerImpl
 */
public class IVideoManagerImpl implements IVideoManager {

    private VideoDao videoDao;

    public IVideoManagerImpl(Context context) {
        this.videoDao = VideoDaoImpl.getInstance(context);
    }

    @Override
    public VideoBean getVideoBean(Integer dataChapterId, String userId) {

        return videoDao.getVideoBean(dataChapterId, userId);
    }

    @Override
    public void saveAnchor(VideoBean videoBean) {

        // The chapter id and user id pair decides the path: an insert stamps create and update
        // times, an update refreshes only time_update.
        if (!videoDao.exist(videoBean.getData_chapter_id(), videoBean.getUser_id())) {
            videoBean.setTime_create(IDateUtils.currentTime());
            videoBean.setTime_update(IDateUtils.currentTime());
            videoDao.insert(videoBean);
        } else {
            videoBean.setTime_update(IDateUtils.currentTime());
            videoDao.update(videoBean);
        }
    }

    @Override
    public boolean existNoUser() {
        return videoDao.existNoUser();
    }

    @Override
    public void updateUser(Context context, String userId) {
        videoDao.updateNoUser(userId);
    }
}
