/*
 * Started service that returns no binder. On Android 8.0 and later it puts itself in the
 * foreground on each start command, with a low-importance notification. It asks to be recreated if
 * it is killed. The static isSportGoNow flag is shared by the whole process and is not read or
 * written in this class.
 */
package com.app.ui.services.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.jinmei.jmjs.R;

/**
 * 运动时的守护服务：以前台通知保持进程；isSportGoNow 标记当前是否正在运动
 */
public class DaemonService extends Service {

    /**
     * Static and not synchronized, so the flag lives as long as the process and is shared by every
     * caller.
     */
    public static boolean isSportGoNow;

    private static final int NOTICE_ID = 100;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 8.0 以后 startForegroundService 启动的服务必须调用 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists is allowed, so repeated start
            // commands can run this each time.
            manager.createNotificationChannel(new NotificationChannel("daemon", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, "daemon")
                    .setSmallIcon(R.mipmap.app_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("运动中")
                    .build();
            startForeground(NOTICE_ID, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // service gets a null intent.
        return START_STICKY;
    }

}
