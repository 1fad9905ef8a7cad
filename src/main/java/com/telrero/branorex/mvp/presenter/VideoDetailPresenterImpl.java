/*
 * Adds the video case to the data detail presenter. It keeps the attached view typed as a
 * VideoView, fetches a video's data and its chapter list, and forwards each result to that view.
 * It also forwards a chapter chosen by the caller. The parent keeps its own handling of the same
 * view.
 */
package com.telrero.branorex.mvp.presenter;

import com.telrero.branorex.http.api.data.GetDataVideoApi;
import com.telrero.branorex.http.api.data.ListVideoChapterApi;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.http.model.data.VideoChapterBean;
import com.telrero.branorex.mvp.contract.DataDetailContract;
import com.telrero.branorex.utils.IHttpUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

public class VideoDetailPresenterImpl extends DataDetailPresenterImpl {
    /**
     * The same object that is handed to the parent. Only attachView sets it.
     */
    DataDetailContract.VideoView videoView;

    /**
     * 附加数据相关页面
     *
     * @param view
     */
    @Override
    public void attachView(DataDetailContract.DataView view) {
        // The cast runs first, so a DataView that is not a VideoView throws ClassCastException
        // before the parent sees it.
        this.videoView = (DataDetailContract.VideoView) view;
        super.attachView(videoView);
    }

    /**
     * 解绑
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 获取视频Bean
     *
     * @param dataId
     */
    @Override
    public void getDataVideo(RxAppCompatActivity context, Integer dataId) {
        // The result comes back through getDataVideoListener, which gives the DataBean to
        // videoView.setData.
        GetDataVideoApi api = new GetDataVideoApi(getDataVideoListener, context);
        api.setDataId(dataId);
        IHttpUtils.request(context, api);
    }

    /**
     * 获取章节列表
     */
    @Override
    public void listVideoChapter(RxAppCompatActivity activity, int dataId) {
        // Each call starts its own request. Its list reaches the view through
        // listVideoChapterListener.
        ListVideoChapterApi api = new ListVideoChapterApi(listVideoChapterListener, activity);
        api.setDataId(dataId);
        IHttpUtils.request(activity, api);
    }

    @Override
    public void showVideoChapter(VideoChapterBean videoChapterBean) {
        // Forwards the chapter unchanged; no request is made.
        videoView.showVideoChapter(videoChapterBean);
    }

    private HttpOnNextListener getDataVideoListener = new HttpOnNextListener<DataBean>() {
        @Override
        public void onNext(DataBean dataBean) {
            videoView.setData(dataBean);
        }
    };

    private HttpOnNextListener listVideoChapterListener = new HttpOnNextListener<List<VideoChapterBean>>() {
        @Override
        public void onNext(List<VideoChapterBean> videoChapterList) {
            // The whole list returned by the server goes to the view as it is.
            videoView.setVideoChapterList(videoChapterList);
        }
    };
}
