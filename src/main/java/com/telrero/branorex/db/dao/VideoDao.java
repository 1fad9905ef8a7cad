/*
 * Declares the same history operations as the audio store, for VideoBean rows. VideoDaoImpl
 * implements it on the video table.
 */
package com.telrero.branorex.db.dao;

import com.telrero.branorex.db.model.VideoBean;

import java.util.List;

public interface VideoDao {

    boolean exist(Integer chapterID, String user_id);

    long insert(List<VideoBean> videoBeanList);

    long insert(VideoBean videoBean);

    long update(VideoBean videoBean);

    VideoBean getVideoBean(Integer chapterID, String user_id);

    boolean existNoUser();

    int updateNoUser(String user_id);
}
