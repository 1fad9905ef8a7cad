package com.telrero.branorex.event.media;

/**
 * 由服务流通知Activity多媒体播放状态发生改变
 */
public class NotifyPreviousEvent {
}
