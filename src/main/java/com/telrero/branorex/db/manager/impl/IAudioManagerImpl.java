/*
 * Stores per-user audio play positions through the AudioDao singleton. saveAnchor inserts a row
 * when the chapter and user pair is new and updates it otherwise, stamping times on the way. The
 * chapter-based overload builds that row and fills the user id from LoginManager using the kept
 * context. existNoUser and updateUser forward to the DAO so rows saved without a user can later be
 * handed to a user.
 */
package com.telrero.branorex.db.manager.impl;

import android.content.Context;

import com.telrero.branorex.db.dao.AudioDao;
import com.telrero.branorex.db.dao.impl.AudioDaoImpl;
import com.telrero.branorex.db.manager.IAudioManager;
import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.manager.LoginManager;

import branorex.telrero.com.common.utils.IDateUtils;

/**
 * @Class IAudioManagerImpl
 */
public class IAudioManagerImpl implements IAudioManager {

    /**
     * Shared DAO from AudioDaoImpl.getInstance; every read and write goes through it.
     */
    private AudioDao audioDao;
    /**
     * Application context, for the current user's id.
     */
    private Context context;

    public IAudioManagerImpl(Context context) {
        this.audioDao = AudioDaoImpl.getInstance(context);
        // Only the application context is kept, so holding this manager does not hold an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public AudioBean getAudioBean(Integer dataChapterId, String userId) {

        return audioDao.getAudioBean(dataChapterId, userId);
    }

    @Override
    public void saveAnchor(AudioBean audioBean) {

        // The existence check keys on chapter id plus user id, so one chapter saved under two
        // users gives two rows. A new row gets both timestamps; an existing one only gets a fresh
        // time_update here.
        if (!audioDao.exist(audioBean.getData_chapter_id(), audioBean.getUser_id())) {
            audioBean.setTime_create(IDateUtils.currentTime());
            audioBean.setTime_update(IDateUtils.currentTime());
            audioDao.insert(audioBean);
        } else {
            audioBean.setTime_update(IDateUtils.currentTime());
            audioDao.update(audioBean);
        }
    }

    /**
     * Builds the row from the data item and chapter (data fields stay null without a data item)
     * and saves it for the logged-in user, or for no user.
     */
    @Override
    public void saveAnchor(DataBean dataBean, AudioChapterBean audioChapterBean, int current, int duration) {
        // Without a chapter id there is no key to save under, so nothing is written.
        if (audioChapterBean == null || audioChapterBean.getAudioChapterId() == null) {
            return;
        }
        AudioBean audioBean = new AudioBean();
        if (dataBean != null) {
            audioBean.setData_id(dataBean.getDataId());
            audioBean.setData_name(dataBean.getDataTitle());
            audioBean.setData_cover(dataBean.getDataCover());
            audioBean.setTeacher_name(dataBean.getTeacherName());
        }
        audioBean.setData_chapter_id(audioChapterBean.getAudioChapterId());
        audioBean.setData_chapter_name(audioChapterBean.getAudioChapterTitle());
        // Int millisecond positions are widened to long for the row.
        audioBean.setCurrent((long) current);
        audioBean.setDuration((long) duration);
        audioBean.setUser_id(LoginManager.getUserId(context));
        saveAnchor(audioBean);
    }

    @Override
    public boolean existNoUser() {
        return audioDao.existNoUser();
    }

    @Override
    public void updateUser(Context context, String userId) {
        // Moves rows saved without a user onto userId through the DAO.
        audioDao.updateNoUser(userId);
    }
}
