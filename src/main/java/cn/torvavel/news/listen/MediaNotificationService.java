/*
 * Keeps a playback notification in step with the shared AudioPlayer. onCreate registers a
 * callback, and every play-state or item change rebuilds the notification and posts it again under
 * one fixed id, replacing the old one. onDestroy unregisters and cancels it. The title comes from
 * the entry at the player's current index, or the channel name when there is none.
 */
package cn.torvavel.news.listen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 播放期间的常驻通知：显示当前播放条目的标题，随播放状态、条目切换更新，服务停止时移除
 */
public class MediaNotificationService extends Service {
    private static final String CHANNEL_ID = "media_playback";
    private static final int NOTIFICATION_ID = 0x1001;
    /**
     * Held in a field so onDestroy removes the same instance that onCreate registered.
     */
    private final IPlayer.PlayerCallbacks callbacks = new AbsPlayerCallbacks() {
        @Override
        public void onPlayState(boolean isPlaying) {
            showNotification();
        }

        @Override
        public void onIndex(int index) {
            showNotification();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer.getInstance().addCallback(callbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        // Not restarted by the system once killed; each start command rebuilds the notification.
        return START_NOT_STICKY;
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id adds no duplicate, so doing it on every
            // update is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.media_notification_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        AudioPlayer player = AudioPlayer.getInstance();
        IPlayerBean bean = player.getItem(player.getWindowIndex());
        // Ongoing only while playing, so a paused notification can be swiped away.
        builder.setSmallIcon(R.mipmap.module_media_side_float_icon)
                .setContentTitle(bean != null ? bean.getList_title() : getString(R.string.media_notification_channel))
                .setOngoing(player.isPlaying());
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no callback can post the notification again after it is cancelled.
        AudioPlayer.getInstance().removeCallback(callbacks);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
