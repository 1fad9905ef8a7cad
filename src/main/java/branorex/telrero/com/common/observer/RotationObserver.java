/*
 * Watches the system auto-rotate setting and passes each change on to an OnRotationChange
 * callback. startObserver registers for that one settings URI and stopObserver unregisters it, so
 * each start call needs a matching stop.
 */
package branorex.telrero.com.common.observer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationObserver extends ContentObserver {

    //ContentResolver  用于访问系统设置
    private ContentResolver mResolver;
    private OnRotationChange OnRotationChange;


    public RotationObserver(Handler handler, ContentResolver mResolver, OnRotationChange onRotationChange) {
        super(handler);
        this.mResolver = mResolver;
        OnRotationChange = onRotationChange;
    }


    public interface OnRotationChange {
        void onChange();
    }

    //屏幕旋转设置改变时调用
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The callback is called without a null check, so the listener given to the constructor
        // must not be null.
        OnRotationChange.onChange();
    }

    /**
     * 注册监听
     */
    public void startObserver() {
        // With notifyForDescendants set to false, only changes to this exact setting URI trigger
        // onChange.
        mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    /**
     * 取消监听
     */
    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
    }
}
