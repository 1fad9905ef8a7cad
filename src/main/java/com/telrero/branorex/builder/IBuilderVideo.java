/*
 * Declares a chainable builder for a video model: each setter returns the concrete VideoBuilder so
 * calls can chain, and build() returns the assembled VideoModel.
 */
package com.telrero.branorex.builder;

import com.telrero.branorex.builder.impl.VideoBuilder;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.model.VideoModel;

import java.util.List;

public interface IBuilderVideo {
    VideoBuilder setVideoChapterBean(VideoChapterBean videoChapterBean);

    VideoBuilder setVideoChapterList(List<VideoChapterBean> videoChapterBeanList);

    VideoBuilder setDataBean(DataBean dataBean);

    VideoModel build();
}
