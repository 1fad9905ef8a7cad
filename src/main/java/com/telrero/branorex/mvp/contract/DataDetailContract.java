/*
 * MVP contract for a data item's detail screen, with a shared DataView and audio and video views
 * that extend it. The presenter is bound to DataView, so it can call the chapter methods only
 * through a view that also implements AudioView or VideoView. It loads the item, its audio or
 * video chapters, and focus state, and sets focus on or off.
 */
package com.telrero.branorex.mvp.contract;

import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import branorex.telrero.com.common.presenter.BasePresenter;
import branorex.telrero.com.common.ui.BaseView;

public class DataDetailContract {

    public interface DataView extends BaseView {

        void showDataInfo(String url);

        /**
         * Takes an Integer, so the value can be null.
         */
        void initFocus(Integer isFocused);

        void setData(DataBean body);
    }

    public interface AudioView extends DataView {

        void setAudioChapterList(List<AudioChapterBean> audioChapterBeans);

        void showAudioChapter(int position);

    }

    public interface VideoView extends DataView {

        void showVideoChapter(VideoChapterBean bean);

        void setVideoChapterList(List<VideoChapterBean> videoChapterBeans);

    }

    public interface DataDetailPresenter extends BasePresenter<DataDetailContract.DataView> {

        /**
         * Audio chapters are chosen by position, while video chapters are passed as a
         * VideoChapterBean.
         */
        void showAudioChapter(int position);

        void showVideoChapter(VideoChapterBean chapterBean);

        void getDataVideo(RxAppCompatActivity activity, Integer dataId);

        void getDataAudio(RxAppCompatActivity activity, Integer dataId);

        /**
         * The focus calls take a plain int, while the two get calls take Integer.
         */
        void focusData(RxAppCompatActivity activity, int dataId);

        void unFocusData(RxAppCompatActivity activity, int dataId);

        void listVideoChapter(RxAppCompatActivity activity, int dataId);

        void listAudioChapter(RxAppCompatActivity activity, int dataId);

    }
}
