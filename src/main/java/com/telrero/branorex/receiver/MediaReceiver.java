/*
 * Turns a media broadcast into an EventBus event. The int extra under MediaNotifyUtils.MEDIA_KEY
 * picks one of four event types, and that event is posted on the default bus for whatever
 * subscribers are registered. A value matching none of the four constants posts nothing.
 */
package com.telrero.branorex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrero.branorex.event.media.NotifyNextEvent;
import com.telrero.branorex.event.media.NotifyPauseEvent;
import com.telrero.branorex.event.media.NotifyPlayEvent;
import com.telrero.branorex.event.media.NotifyPreviousEvent;
import com.telrero.branorex.utils.MediaNotifyUtils;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ILogUtils;

public class MediaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read once for this log and again by the switch, both times with -1 as the
        // default.
        ILogUtils.logE("收到---------》" + intent.getIntExtra(MediaNotifyUtils.MEDIA_KEY, -1));
        // 0: previous, 1: pause, 2: play, 3: next
        switch (intent.getIntExtra(MediaNotifyUtils.MEDIA_KEY, -1)) {
            case MediaNotifyUtils.MEDIA_START:
                EventBus.getDefault().post(new NotifyPlayEvent());
                break;
            case MediaNotifyUtils.MEDIA_PAUSE:
                EventBus.getDefault().post(new NotifyPauseEvent());
                break;
            case MediaNotifyUtils.MEDIA_PREVIOUS:
                EventBus.getDefault().post(new NotifyPreviousEvent());
                break;
            case MediaNotifyUtils.MEDIA_NEXT:
                EventBus.getDefault().post(new NotifyNextEvent());
                break;
            default:
                break;
        }
    }
}
