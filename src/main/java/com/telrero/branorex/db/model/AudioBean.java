package com.telrero.branorex.db.model;

/**
 * @Class AudioBean
 * One row of audio_history (see {@link HistoryBean}).
 */
public class AudioBean extends HistoryBean {
}
