package com.telrero.branorex.service;

public interface MediaService {

    void setDataSource(String source, boolean autoStart);

    void start();

    void startComplete(int position);

    void pause();

    void stop();

    void pauseComplete();

    void onProgressUpdate(int progress);

    void onBufferUpdate(int buffer);

    void onPrepared(int duration);

    void seekTo(int progress);

    void complete();

    void changeModel(int model);
}
