package com.telrero.branorex.db.model;

/**
 * @Class VideoBean
 * One row of video_history (see {@link HistoryBean}).
 */
public class VideoBean extends HistoryBean {
}
