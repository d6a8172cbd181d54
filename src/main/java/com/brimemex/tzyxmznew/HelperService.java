/*
 * Foreground service that keeps the app running for a bounded time. onStartCommand posts a
 * notification, calls startForeground and starts a worker thread that calls the static tickable
 * about every 100 ms. The worker stops the service once 15 minutes have passed since the latest
 * start command. onDestroy, which removal of the app's task also triggers through stopSelf, ends
 * the loop by setting IsStop and interrupting the thread. The current instance is published
 * through the static mHelperService between onCreate and onDestroy.
 */
package com.brimemex.tzyxmznew;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class HelperService extends Service {
    private String TAG = "HelperService";
    /**
     * Non-null only between onCreate and onDestroy.
     */
    public static HelperService mHelperService;
    private MediaPlayer mediaPlayer;
    /**
     * Checked at the top of each loop pass, and set by stopKeepAlive and by the timeout.
     */
    private boolean IsStop = false;
    private long startTime = 0;
    public Thread mThread = null;
    /**
     * Static so the callback can be set before the service starts. SetTickable(null) stops the
     * tick calls without ending the loop.
     */
    private static TickReceiver.Tickable tickable;

    public static void SetTickable(TickReceiver.Tickable tickable) {
        HelperService.tickable = tickable;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHelperService = this;

        Log.d(TAG, "HelperService onCreate");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        stopSelf();

        Log.d(TAG, "HelperService onTaskRemoved");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The process id doubles as the notification channel id, so each run of the process
            // registers its own channel.
            String CHANNEL_ID = String.valueOf(android.os.Process.myPid());
            // MainActivity is looked up by name at runtime. A ClassNotFoundException skips both
            // the notification and the keep-alive thread, and the method still returns
            // START_NOT_STICKY.
            Class mainClass = Class.forName("com.brimemex.tzyxmznew.MainActivity");
            Intent notificationIntent = new Intent(this, mainClass);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, 0);

            Notification.Builder builder = new Notification.Builder(this);
            NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "BackgroundNotification",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);

                // On O and later a notification needs a channel, so the builder is rebuilt with
                // the channel id.
                builder = new Notification.Builder(this)
                        .setChannelId(CHANNEL_ID);
            }

            Notification notification = builder.setContentTitle("")
                    .setContentText("")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();

            // Id 1 is used on every start command, so a later call replaces the earlier
            // notification.
            startForeground(1, notification);
            doKeepAlive();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Not sticky, so the system does not recreate the service after killing it unless new
        // start commands arrive.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopKeepAlive();
        stopForeground(true);

        super.onDestroy();
        mHelperService = null;

        Log.d(TAG, "HelperService onDestroy");
    }

    /**
     * 后台线程循环调用 tick，超过 15 分钟后停止服务
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass ticks, sleeps 100 ms, then checks the elapsed time. With startTime T, the
            // service stops on the first pass after T + 900000 ms.
            while (true) {
                if (IsStop) {
                    break;
                }

                try {
                    if (tickable != null) {
                        Log.d(TAG, "TickReceiver TimerTask Tick");
                        tickable.tick();
                    }

                    Thread.sleep(100);
                    if ((System.currentTimeMillis() - startTime) > 900000)
                    {
                        IsStop = true;
                        // stopSelf leads to onDestroy, which interrupts this thread and clears
                        // mThread.
                        stopSelf();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            Log.d(TAG, "HelperService mRunnable end");
        }
    };

    private void doKeepAlive(){
        Log.d(TAG, "HelperService doKeepAlive");
        // A repeated start command resets the timeout window, but an existing thread is kept, so
        // only one worker loop runs.
        startTime = System.currentTimeMillis();
        IsStop = false;
        if (mThread == null) {
            mThread = new Thread(mRunnable);
            mThread.start();
        }
    }

    /**
     * Clearing mThread lets a later doKeepAlive start a fresh thread.
     */
    private void stopKeepAlive() {
        Log.d(TAG, "HelperService stopKeepAlive");
        IsStop=true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no interface.
        return null;
    }
}
