/*
 * Builds and posts the one media-control notification for audio playback. Its previous, pause,
 * play and next buttons send broadcasts to MediaReceiver, and tapping it reopens
 * AudioChapterActivity. Both public overloads feed one private builder: one for a chapter list
 * with a cover bitmap and DataBean, the other for SecretAdapter.SecretData items with no cover.
 * Whichever list is null decides where the title comes from and which extras go on the tap intent.
 * Every notification is posted under MEDIA_ID, so each call replaces the last one and clearNotify
 * removes it.
 */
package com.telrero.branorex.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import android.support.v4.app.NotificationCompat;

import com.telrero.branorex.R;
import com.telrero.branorex.adapter.SecretAdapter;
import com.telrero.branorex.http.model.data.AudioChapterBean;
import com.telrero.branorex.http.model.data.DataBean;
import com.telrero.branorex.mvp.ui.activity.AudioChapterActivity;
import com.telrero.branorex.receiver.MediaReceiver;

import java.io.Serializable;
import java.util.List;

import branorex.telrero.com.common.utils.BitmapUtils;
import branorex.telrero.com.common.utils.ILogUtils;

public final class MediaNotifyUtils {

    private MediaNotifyUtils() {
    }

    /**
     * CHANNEL_MEDIA is the channel's visible name and CHANNEL_ID_MEDIA its id; both are used when
     * the channel is created and when a notification is built.
     */
    public static final String CHANNEL_MEDIA = "channel_media";
    public static final String CHANNEL_ID_MEDIA = "channel_id_media";
    /**
     * Each button intent carries MEDIA_PREVIOUS..MEDIA_NEXT under this key. The same values are
     * the PendingIntent request codes. The four intents differ only in extras, which do not count
     * in PendingIntent matching, so without distinct codes they would collapse into one.
     */
    public static final String MEDIA_KEY = "mediaKey";
    public static final int MEDIA_PREVIOUS = 0;
    public static final int MEDIA_PAUSE = 1;
    public static final int MEDIA_START = 2;
    public static final int MEDIA_NEXT = 3;
    /**
     * This fixed id is shared by notify and cancel, so at most one media notification is shown at
     * a time.
     */
    public static final int MEDIA_ID = 101102;

    /**
     * Chapter-list variant: audioDataChapterList must be non-null and hold an item at position,
     * since the title is read from it. The secret-data arguments go through as null.
     */
    public static Notification setNotification(Context context, Bitmap bitmap, DataBean dataBean, List<AudioChapterBean> audioDataChapterList, int position, boolean isPlaying) {
        return setNotification(context, bitmap, dataBean, audioDataChapterList, position, isPlaying, null, null);
    }

    /**
     * Secret-data variant: passes a null bitmap and a null chapter list, so the builder reads the
     * title from detailDataList.get(position) and puts parentDetailFolder on the tap intent.
     * detailDataList must therefore be non-null.
     */
    public static Notification setNotification(Context context, int position, boolean isPlaying, SecretAdapter.SecretData parentDetailFolder, final List<SecretAdapter.SecretData> detailDataList) {
        return setNotification(context, null, null, null, position, isPlaying, parentDetailFolder, detailDataList);
    }

    /**
     * Cancels whatever is posted under MEDIA_ID; if nothing is showing, the call changes nothing.
     */
    public static void clearNotify(Context context) {
        ILogUtils.logE(MediaNotifyUtils.class, "clearNotify");
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MEDIA_ID);
    }

    /**
     * A null audioDataChapterList switches every branch below to the secret-data path. The
     * notification is posted before it is returned, so callers get the instance that is already
     * shown.
     */
    private static Notification setNotification(Context context, Bitmap bitmap, DataBean dataBean, List<AudioChapterBean> audioDataChapterList, int position, boolean isPlaying, SecretAdapter.SecretData parentDetailFolder, final List<SecretAdapter.SecretData> detailDataList) {
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_content);
        Intent previousIntent = new Intent(context, MediaReceiver.class);
        previousIntent.putExtra(MEDIA_KEY, MEDIA_PREVIOUS);
        // FLAG_UPDATE_CURRENT with a fixed request code keeps one PendingIntent per button across
        // rebuilds and refreshes its extras in place.
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, MEDIA_PREVIOUS, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pauseIntent = new Intent(context, MediaReceiver.class);
        pauseIntent.putExtra(MEDIA_KEY, MEDIA_PAUSE);
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, MEDIA_PAUSE, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent startIntent = new Intent(context, MediaReceiver.class);
        startIntent.putExtra(MEDIA_KEY, MEDIA_START);
        PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, MEDIA_START, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent nextIntent = new Intent(context, MediaReceiver.class);
        nextIntent.putExtra(MEDIA_KEY, MEDIA_NEXT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, MEDIA_NEXT, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.iv_previous, previousPendingIntent);
        rv.setOnClickPendingIntent(R.id.iv_pause, pausePendingIntent);
        rv.setOnClickPendingIntent(R.id.iv_start, startPendingIntent);
        rv.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);
        // position must be a valid index into the list chosen here. An out-of-range value throws
        // IndexOutOfBoundsException before anything is posted.
        if (audioDataChapterList == null) {
            rv.setTextViewText(R.id.tv_title, detailDataList.get(position).title);
        } else {
            rv.setTextViewText(R.id.tv_title, audioDataChapterList.get(position).getAudioChapterTitle());
        }
        // A bitmap is first shrunk through BitmapUtils.compressMatrix before going into the
        // RemoteViews; a null bitmap is passed straight through.
        rv.setImageViewBitmap(R.id.iv_cover, bitmap != null ? BitmapUtils.compressMatrix(bitmap) : bitmap);
        // Only one of play and pause is shown at a time. While playing, pause is visible and start
        // is gone, and the reverse when paused, so the visible button always sends the opposite
        // action.
        if (isPlaying) {
            rv.setViewVisibility(R.id.iv_start, View.GONE);
            rv.setViewVisibility(R.id.iv_pause, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.iv_start, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_pause, View.GONE);
        }

        // From API 28 the layout's v_side view is made visible. On older versions it keeps the
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rv.setViewVisibility(R.id.v_side, View.VISIBLE);
        }
        Intent notificationIntent = new Intent(context, AudioChapterActivity.class);
        PendingIntent pendingIntent;
        // The extras follow the same null check as the title, so the activity gets either the
        // parent folder or the DataBean and chapter list, plus the position in both cases.
        if (audioDataChapterList == null) {
            notificationIntent.putExtra(AudioChapterActivity.PARENT_SECRET_FOLDER, parentDetailFolder);
            notificationIntent.putExtra(AudioChapterActivity.POSITION, position);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous content PendingIntent
            // and makes a new one, so a tap carries this call's position and list.
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            notificationIntent.putExtra(AudioChapterActivity.DATA_BEAN, dataBean);
            // The cast succeeds only if the list's runtime class implements Serializable;
            // otherwise it throws ClassCastException here.
            notificationIntent.putExtra(AudioChapterActivity.AUDIO_DATA_CHAPTER_LIST, (Serializable) audioDataChapterList);
            notificationIntent.putExtra(AudioChapterActivity.POSITION, position);
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // From API 26 a notification needs a channel. The channel is created on every call; the
        // platform treats a repeat with the same id as an update, not a second channel. Its
        // importance is high, but lights, vibration and sound are off, so it shows prominently
        // without alerting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_MEDIA, CHANNEL_MEDIA, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            // The same RemoteViews serves as both the collapsed and the expanded view.
            // setOngoing(isPlaying) makes the notification non-dismissable only during playback,
            // and setOnlyAlertOnce keeps repeated updates from alerting again.
            notification = new Notification.Builder(context, CHANNEL_ID_MEDIA).setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.notification)
                    .setCustomBigContentView(rv)
                    .setCustomContentView(rv)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setOngoing(isPlaying)
                    .setOnlyAlertOnce(true).build();
            notificationManager.notify(MEDIA_ID, notification);
        } else {
            // Before API 26 the channel id has no effect and PRIORITY_MAX stands in for channel
            // importance. Only the collapsed custom view is set on this path.
            notification = new NotificationCompat.Builder(context, CHANNEL_ID_MEDIA).setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.notification)
                    .setCustomContentView(rv)
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false)
                    .setOngoing(isPlaying)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            notificationManager.notify(MEDIA_ID, notification);
        }
        return notification;
    }
}
