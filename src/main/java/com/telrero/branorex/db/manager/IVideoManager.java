package com.telrero.branorex.db.manager;

import android.content.Context;

import com.telrero.branorex.db.model.VideoBean;

/**
 * @Class IVideoManager
 */
public interface IVideoManager {

    /**
     * Get VideoBean
     *
     * @param dataChapterId
     * @param userId
     * @return
     */
    VideoBean getVideoBean(Integer dataChapterId, String userId);

    /**
     * Save VideoBean
     *
     * @param videoBean
     */
    void saveAnchor(VideoBean videoBean);

    /**
     * Query {@VideoBean} with no user.
     *
     * @return
     */
    boolean existNoUser();

    /**
     * Set no user's {@videoBean} with current user.
     * @param context
     * @param userId
     */
    void updateUser(Context context, String userId);
}
