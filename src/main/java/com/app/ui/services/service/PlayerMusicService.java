/*
 * Started foreground service that plays a raw audio resource on a loop. Each start command
 * refreshes the foreground notification on 8.0 and later. The player is created and started only
 * once. onDestroy stops and releases it.
 */
package com.app.ui.services.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.jinmei.jmjs.R;

/**
 * 运动时循环播放一段无声音频，让进程在熄屏后仍留在前台
 */
public class PlayerMusicService extends Service {

    /**
     * Differs from DaemonService's id 100, so the two services' notifications do not replace each
     * other.
     */
    private static final int NOTICE_ID = 101;

    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 8.0 以后 startForegroundService 启动的服务必须调用 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("music", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "music")
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("运动中")
                    .build();
            startForeground(NOTICE_ID, notification);
        }
        // The null check keeps repeated start commands from creating a second player; one that is
        // already running keeps looping.
        if (mMediaPlayer == null) {
            // MediaPlayer.create returns null when the resource cannot be prepared. In that case
            // nothing plays, and the next start command tries again.
            mMediaPlayer = MediaPlayer.create(this, R.raw.sport_silent);
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is set to null after release, so the released player is never touched again.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
