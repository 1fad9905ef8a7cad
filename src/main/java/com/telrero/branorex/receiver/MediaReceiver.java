package com.telrero.branorex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrero.branorex.event.media.NotifyNextEvent;
import com.telrero.branorex.event.media.NotifyPauseEvent;
import com.telrero.branorex.event.media.NotifyPlayEvent;
import com.telrero.branorex.event.media.NotifyPreviousEvent;

import org.greenrobot.eventbus.EventBus;

import branorex.telrero.com.common.utils.ILogUtils;

/**
 * Turns the "mediaKey" int extra into EventBus events.
 */
public class MediaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs -1 when the extra is absent.
        ILogUtils.logE("收到---------》" + intent.getIntExtra("mediaKey", -1));
        // 0: previous, 1: pause, 2: play, 3: next
        switch (intent.getIntExtra("mediaKey", -1)) {
            case 2:
                EventBus.getDefault().post(new NotifyPlayEvent());
                break;
            case 1:
                EventBus.getDefault().post(new NotifyPauseEvent());
                break;
            case 0:
                EventBus.getDefault().post(new NotifyPreviousEvent());
                break;
            case 3:
                EventBus.getDefault().post(new NotifyNextEvent());
                break;
            // -1 and any other unknown key post nothing.
            default:
                break;
        }
    }
}
