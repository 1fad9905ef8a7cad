/*
 * Fills one VideoModel through chained setters; each writes its argument straight into the model
 * and returns this builder, and build() returns that same model instance.
 */
package com.telrero.branorex.builder.impl;

import com.telrero.branorex.builder.IBuilderVideo;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.model.VideoModel;

import java.util.List;

public class VideoBuilder implements IBuilderVideo{

    /**
     * Created once per builder, so calling build() twice returns the same object, and a setter
     * called after build() changes a model already handed out.
     */
    private VideoModel videoModel;

    public VideoBuilder(){
        videoModel = new VideoModel();
    }

    @Override
    public VideoBuilder setVideoChapterBean(VideoChapterBean videoChapterBean) {
        videoModel.setVideoChapterBean(videoChapterBean);
        return this;
    }

    @Override
    public VideoBuilder setVideoChapterList(List<VideoChapterBean> videoChapterBeanList) {
        videoModel.setVideoChapterList(videoChapterBeanList);
        return this;
    }

    @Override
    public VideoBuilder setDataBean(DataBean dataBean) {
        videoModel.setDataBean(dataBean);
        return this;
    }

    @Override
    public VideoModel build() {
        return videoModel;
    }
}
