/*
 * Declares a chainable builder for an audio model: each setter returns the concrete AudioBuilder
 * so calls can chain, and build() returns the assembled AudioModel.
 */
package com.telrero.branorex.builder;

import com.telrero.branorex.builder.impl.AudioBuilder;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.model.AudioModel;

import java.util.List;

public interface IBuilderAudio {

    AudioBuilder setAudioChapter(AudioChapterBean audioChapterBean);

    AudioBuilder setAudioChapterList(List<AudioChapterBean> audioChapterBeanList);

    AudioBuilder setDataBean(DataBean dataBean);

    AudioModel build();

}
