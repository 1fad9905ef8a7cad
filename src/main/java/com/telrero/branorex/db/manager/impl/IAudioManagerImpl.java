package com.telrero.branorex.db.manager.impl;

import android.content.Context;

import com.telrero.branorex.db.dao.AudioDao;
import com.telrero.branorex.db.dao.impl.AudioDaoImpl;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.model.AudioBean;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * @Class IAudioManagerImpl
 */
public class IAudioManagerImpl implements IAudioManager {

    /**
     * Shared DAO obtained once per manager through AudioDaoImpl.getInstance.
     */
    private AudioDao audioDao;

    public IAudioManagerImpl(Context context) {
        this.audioDao = AudioDaoImpl.getInstance(context);
    }

    @Override
    public AudioBean getAudioBean(Integer dataChapterId, String userId) {

        return audioDao.getAudioBean(dataChapterId, userId);
    }

    /**
     * Upserts by the pair (data_chapter_id, user_id): a new pair sets both timestamps, an existing
     * pair only has time_update refreshed before the row is overwritten.
     */
    @Override
    public void saveAnchor(AudioBean audioBean) {

        if (!audioDao.exist(audioBean.getData_chapter_id(), audioBean.getUser_id())) {
            audioBean.setTime_create(IDateUtils.currentTime());
            audioBean.setTime_update(IDateUtils.currentTime());
            audioDao.insert(audioBean);
        } else {
            audioBean.setTime_update(IDateUtils.currentTime());
            audioDao.update(audioBean);
        }
    }

    @Override
    public boolean existNoUser() {
        return audioDao.existNoUser();
    }

    /**
     * The context argument is not used; only userId is passed on.
     */
    @Override
    public void updateUser(Context context, String userId) {
        audioDao.updateNoUser(userId);
    }
}
