package com.telrero.branorex.event;

/**
 * Pairs a data source string with an autoPlay flag; neither is checked for null.
 */
public class MediaDataSourceEvent {
    private String dataSource;
    private boolean autoPlay;

    public MediaDataSourceEvent(String dataSource, boolean autoPlay) {
        this.dataSource = dataSource;
        this.autoPlay = autoPlay;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
