/*
 * Posts a notification through the system NotificationManager. On Android 8.0 and later it uses
 * the platform builder with a channel; below that it uses the support-library builder.
 * sendNotification chooses the path, makes sure the channel exists, builds the notification and
 * posts it under a fixed ID. The manager is fetched once and then cached.
 */
package branorex.telrero.com.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏显示工具类
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Every notification built on the 8.0 path is posted to this one channel.
     */
    public static final String id = "channel_1";  //通道ID
    public static final String name = "channel_name_1"; //通道名称
    /**
     * Filled lazily by getManager, so read it through that method.
     */
    private NotificationManager manager;

    public NotificationUtils(Context context){//上下文
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(){
        // 创建通道对象,设置通道ID，设置通道名称,设置通道的通知的重要级别
        NotificationChannel channel = new NotificationChannel(id,name, NotificationManager.IMPORTANCE_HIGH);
        // 创建通知管理实例
        NotificationManager manager = getManager();
        //把通道添加到通知管理中
        manager.createNotificationChannel(channel);
    }

    // 获取通知管理实例
    private NotificationManager getManager() {
        // The first call fetches the service and later calls reuse it.
        if (this.manager == null) {
            this.manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(Integer smallIcon, Integer largeIcon, String title, String content, PendingIntent intent) {
        // The builder is tied to the channel ID, so the channel must be created before the
        // notification is posted.
        return new Notification.Builder(getApplicationContext(),id)
                .setContentTitle(title)  //设置本次通知的标题
                .setContentText(content) //设置本次通知所显示的内容
                .setSmallIcon(smallIcon)  //设置小图标
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),largeIcon)) // 设置大图标资源
                .setContentIntent(intent) //点击后要跳转的页面
                .setAutoCancel(true);  //设置这个标志当用户单击面板就可以让通知将自动取消
    }

    //低版本的通知
    public NotificationCompat.Builder getNotification_25(Integer smallIcon, Integer largeIcon, String title, String content, PendingIntent intent) {
        // No channel is given here; this builder is used only below Android 8.0.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),largeIcon))
                .setContentIntent(intent)
                .setAutoCancel(true);
    }

    public void sendNotification(String title, String content) {
        // The icons are unboxed when the notification is built: the app's own icon, not null.
        sendNotification(null, getApplicationInfo().icon, getApplicationInfo().icon, title, content);
    }

    /**
     * smallIcon and largeIcon are resource IDs; largeIcon is decoded into a bitmap from this
     * context's resources.
     */
    public void sendNotification(PendingIntent intent, Integer smallIcon, Integer largeIcon, String title, String content) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { //只有8.0之后才有这些通知属性
            // Called on every send; creating a channel whose ID already exists does not add a
            // second channel.
            createNotificationChannel();  //通知渠道设置
            Notification notification = getChannelNotification(smallIcon,largeIcon,title,content,intent)
                        .build();  //构建通知,用于通知的显示
            // The fixed ID 1 means each new notification replaces the one this class posted
            // before.
            getManager().notify(1,notification);
        } else{
            Notification notification = getNotification_25(smallIcon,largeIcon, title, content, intent).build();//低版本的通知
            getManager().notify(1, notification);
        }
    }
}
