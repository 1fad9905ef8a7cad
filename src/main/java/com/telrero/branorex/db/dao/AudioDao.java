/*
 * Declares the audio history store. AudioDaoImpl matches each lookup on chapter id and user id,
 * where a null user id matches rows saved without one.
 */
package com.telrero.branorex.db.dao;

import com.telrero.branorex.db.model.AudioBean;

import java.util.List;

public interface AudioDao {

    boolean exist(Integer chapterID, String user_id);

    long insert(List<AudioBean> audioBeanList);

    long insert(AudioBean audioBean);

    long update(AudioBean audioBean);

    AudioBean getAudioBean(Integer chapterID, String user_id);

    boolean existNoUser();

    int updateNoUser(String user_id);

}
