package com.telrero.branorex.db.manager;

import android.content.Context;

import com.telrero.branorex.db.model.AudioBean;

/**
 * @Class IAudioManager
 */
public interface IAudioManager {

    /**
     * Get AudioBean
     *
     * @param dataChapterId
     * @param userId
     * @return
     */
    AudioBean getAudioBean(Integer dataChapterId, String userId);

    /**
     * Save AudioBean
     *
     * @param audioBean
     */
    void saveAnchor(AudioBean audioBean);


    /**
     * Query {@AudioBean} with no user.
     *
     * @return
     */
    boolean existNoUser();

    /**
     * Set no user's {@audioBean} with current user.
     * @param context
     * @param userId
     */
    void updateUser(Context context, String userId);

}
