package com.telrero.branorex.db.manager;

import android.content.Context;

import com.telrero.branorex.db.model.AudioBean;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;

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
     * Save the play position of a chapter for the current user.
     *
     * @param dataBean         the data item the chapter belongs to, may be null
     * @param audioChapterBean the chapter
     * @param current          position in milliseconds
     * @param duration         duration in milliseconds
     */
    void saveAnchor(DataBean dataBean, AudioChapterBean audioChapterBean, int current, int duration);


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
