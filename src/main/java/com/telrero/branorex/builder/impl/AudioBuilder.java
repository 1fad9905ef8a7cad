/*
 * Fills one AudioModel through chained setters; each writes its argument straight into the model
 * and returns this builder, and build() returns that same model instance.
 */
package com.telrero.branorex.builder.impl;

import com.telrero.branorex.builder.IBuilderAudio;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.model.AudioModel;

import java.util.List;

public class AudioBuilder implements IBuilderAudio{
    /**
     * Created once per builder, so calling build() twice returns the same object, and a setter
     * called after build() changes a model already handed out.
     */
    private AudioModel audioModel;

    public AudioBuilder(){
        audioModel = new AudioModel();
    }

    @Override
    public AudioBuilder setAudioChapter(AudioChapterBean audioChapterBean) {
        audioModel.setAudioChapterBean(audioChapterBean);
        return this;
    }

    @Override
    public AudioBuilder setAudioChapterList(List<AudioChapterBean> audioChapterBeanList) {
        audioModel.setAudioChapterList(audioChapterBeanList);
        return this;
    }

    @Override
    public AudioBuilder setDataBean(DataBean dataBean) {
        audioModel.setDataBean(dataBean);
        return this;
    }

    @Override
    public AudioModel build() {
        return audioModel;
    }
}
