/*
 * Wraps the answer's list of data items. The list is null until set, not empty.
 */
package com.telrero.branorex.http.model.data;

import java.util.List;

/**
 * Answer of data/listDataVideo: the video collections.
 */
public class VideoListBean {
    private List<DataBean> dataList;

    public List<DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }
}
