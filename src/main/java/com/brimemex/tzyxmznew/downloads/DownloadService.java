/*
 * Runs a bound service that hands out integer handles for download tasks, answers progress, size,
 * status and error queries for them through its binder, and drives the download notifications.
 * Clients bind, call startDownload to register a task in the shared map, then poll by handle;
 * cancelDownload drops the entry. A keep-alive thread, started and stopped through the binder,
 * calls the static tickable every 100 ms while the stop flag is clear. The progress notification
 * doubles as the foreground notification, so both share ID 100 and one cached builder, while
 * completion uses ID 101 on its own channel.
 */
package com.brimemex.tzyxmznew.downloads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brimemex.tzyxmznew.R;
import com.brimemex.tzyxmznew.TickReceiver;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class DownloadService extends Service 
{
	/**
	 * Entries leave only through cancelDownload or removeDownloadTask, so idle() stays false until
	 * every issued handle is removed.
	 */
	private HashMap<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();
	/**
	 * Pre-incremented before use, so the first handle is 1 and 0 is never handed out.
	 */
	private int taskIDCounter = 0;
	
	private int DownloadNotificationID = 100;
	private int DownloadCompleteNotificationID = 101;
	private String DownloadNotificationChannelID = "DownloadService";
	private String DownloadNotificationCompleteChannelID = "DownloadServiceComplete";
	private NotificationChannel downloadNotificationChannel;
	private NotificationChannel downloadNotificationCompleteChannel;
	private Notification.Builder downloadNotificationBuilder;
	/**
	 * Read by the keep-alive loop on each pass; once true the loop ends after the current tick
	 * even if no interrupt reaches the thread.
	 */
	private boolean IsStop = false;
	private long startTime= 0;
	public Thread mThread = null;
	private String TAG = "DownloadService";
	/**
	 * Static, so it is shared by every instance and can be set before the service exists; while it
	 * is null the loop only sleeps.
	 */
	private static TickReceiver.Tickable tickable;
	
	public static void SetTickable(TickReceiver.Tickable tk){
		tickable = tk;
	}
	
	@Override
    public void onCreate() 
    {    	  
        super.onCreate();  
        Log.d(TAG, "DownloadService onCreate"); 
	}

    @Override  
    public void onDestroy() {  
    	// Stops the keep-alive thread and leaves foreground so the ongoing notification does not
    	// outlive the service.
    	IsStop = true;
        if(mThread!=null) {
        	mThread.interrupt();  
        	mThread=null;
        }
        
        mBinder.setForegroundDownload(false);
        super.onDestroy();  
        Log.d(TAG, "DownloadService onDestroy");
    }  
  
    @Override  
    public IBinder onBind(Intent intent) 
    {  
        return mBinder;  
    }  
  
    public class DownloadBinder extends Binder
    {
    	
        public void startKeepAlive()
        {
        	Log.d(TAG, "DownloadService doKeepAlive"); 
            startTime = System.currentTimeMillis();
            IsStop = false;
            // A thread is created only if none is held, so repeated calls reuse the running loop
            // and just clear the stop flag.
            if(mThread==null){
    			mThread=new Thread(mRunnable);
    			mThread.start();
    		}
        }
        
        
        public void stopKeepAlive(){
        	Log.d(TAG, "DownloadService stopKeepAlive"); 
        	// The interrupt wakes the thread from sleep, which breaks the loop; the flag ends it
        	// if the interrupt lands during tick().
        	IsStop = true;
            if(mThread!=null) {
            	mThread.interrupt();  
            	mThread=null;
            }
        }
        
    	public int startDownload(String url, String cacheUrl) 
    	{
    		DownloadTask newTask = new DownloadTask();
    		// E.g. after two earlier downloads the counter goes from 2 to 3, and 3 is both the map
    		// key and the returned handle.
    		taskIDCounter++;
    		tasks.put(taskIDCounter, newTask);
    		newTask.execute(new String[] { url, cacheUrl });
    		Log.d("Download", "启动下载，downloadUrl ：" + url);
    		return taskIDCounter;
    	}
    	
    	public void cancelDownload(int handle)
    	{
    		DownloadTask task = getDownloadTask(handle);
    		if (task != null)
    		{
    			task.cancelDownload();
    			// After removal the handle reads as not found: status 2, progress and sizes 0,
    			// error "no Download Task".
    			removeDownloadTask(handle);
    		}
    	}
    	
    	public boolean idle() {
    		return tasks.size() == 0;
    	}
    	
    	public float getProgress(int handle) {
    		DownloadTask task = getDownloadTask(handle);
			// Scales the integer percentage to a fraction: lastProgress 45 gives 45 / 100.0f =
			// 0.45; an unknown handle gives 0.
			int progress = task != null ? task.lastProgress : 0;
			return progress / 100.0f;
    	}
    	
    	public float getDoneSize(int handle) {
    		DownloadTask task = getDownloadTask(handle);
    		return task != null ? task.doneSize : 0.f;
    	}
    	
    	public float getTotalSize(int handle) {
    		DownloadTask task = getDownloadTask(handle);
    		return task != null ? task.totalSize : 0.f;
    	}
    	
    	public int getStatus(int handle) {
    		DownloadTask task = getDownloadTask(handle);
    		if (task != null) {
    			// Codes for the caller: 0 downloading, 1 success, 3 paused, and 2 for any other
    			// state, the same as an unknown handle.
    			switch (task.status) {
    			case Downloading: return 0;
    			case Success: return 1;
    			case Pause: return 3;
    			default: return 2;
    			}
    		}
    		return 2; // not found, so error!
    	}
    	
    	public String getError(int handle)
    	{
    		DownloadTask task = getDownloadTask(handle);
    		if (task != null)
    		{
    			return task.error;
    		}
    		return "no Download Task";
    	}
    	
    	private void createNotificationChannel()
    	{
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    		{
	    		// The null fields record that a channel is already registered, so each is created
	    		// once per service instance; below API 26 no channels are used.
	    		if (downloadNotificationChannel == null)
	    		{
	    			// Low importance with lights and vibration off keeps frequent progress updates
	    			// quiet.
	    			downloadNotificationChannel = new NotificationChannel(DownloadNotificationChannelID, "DownloadNotification", NotificationManager.IMPORTANCE_LOW);
	    			downloadNotificationChannel.enableLights(false);
	    			downloadNotificationChannel.enableVibration(false);
	    			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    			manager.createNotificationChannel(downloadNotificationChannel);
	    		}
	    		
	    		if (downloadNotificationCompleteChannel == null)
	    		{
	    			// High importance so the completion notice alerts the user, unlike the
	    			// progress channel.
	    			downloadNotificationCompleteChannel = new NotificationChannel(DownloadNotificationCompleteChannelID, "DownloadNotificationComplete", NotificationManager.IMPORTANCE_HIGH);
	    			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    			manager.createNotificationChannel(downloadNotificationCompleteChannel);
	    		}
    		}
    	}
    	
    	private void createNotificationBuilder()
    	{
    		// Without a current Unity activity there is no context for the builder, so it stays
    		// null and a later call tries again.
    		if (UnityPlayer.currentActivity == null)
    		{
    			return;
    		}
    		
    		if (downloadNotificationBuilder == null)
    		{
    			downloadNotificationBuilder = new Notification.Builder(UnityPlayer.currentActivity);
    			downloadNotificationBuilder.setSmallIcon(R.mipmap.app_icon);
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        		{
    				downloadNotificationBuilder.setChannelId(DownloadNotificationChannelID);
        		}
    			downloadNotificationBuilder.setPriority(Notification.PRIORITY_HIGH);
    			
    			Context context = UnityPlayer.currentActivity.getApplicationContext();
    			Intent i = new Intent(context, UnityPlayer.currentActivity.getClass());
    			i.addCategory(Intent.CATEGORY_LAUNCHER);
    			// NEW_TASK is needed to start an activity from outside one, and with the launcher
    			// category a tap behaves like opening the app from the home screen.
    			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Request code 0 is shared with the completion notification, so
				// FLAG_UPDATE_CURRENT makes both use one pending intent carrying the latest
				// intent.
				PendingIntent appIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    			downloadNotificationBuilder.setContentIntent(appIntent);
    		}
    	}
    	
    	/** 通知状态栏 */   
    	public void setDownloadNotification(int progress, int maxProgress, String notifyText, String notifyTitle)
    	{
    		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    		// Removes any earlier completion notice so it is not shown beside a restarted progress
    		// bar.
    		manager.cancel(DownloadCompleteNotificationID);
    		
    		createNotificationChannel();
    		createNotificationBuilder();
    		
    		downloadNotificationBuilder.setContentTitle(notifyTitle);
    		downloadNotificationBuilder.setContentText(notifyText);
    		// Determinate bar: progress 30 with maxProgress 120 is drawn a quarter full.
    		downloadNotificationBuilder.setProgress(maxProgress, progress,false);
			manager.notify(DownloadNotificationID, downloadNotificationBuilder.build());
    	}
    	
    	public void setDownloadCompleteNotification(boolean success, String notifyTitle)
    	{
    		createNotificationChannel();
    		
    		// stopForeground(true) also removes the progress notification before the completion
    		// one is posted.
    		setForegroundDownload(false);
    		
    		// A fresh builder each time, so completion settings never reach the cached progress
    		// builder.
    		Notification.Builder builder = new Notification.Builder(UnityPlayer.currentActivity);
    		builder.setSmallIcon(R.mipmap.app_icon);
	        builder.setContentTitle(notifyTitle);
	        builder.setPriority(Notification.PRIORITY_MAX);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    		{
	        	builder.setChannelId(DownloadNotificationCompleteChannelID);
    		}
	        
	        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    		
    		Context context = UnityPlayer.currentActivity.getApplicationContext();
    		Intent i = new Intent(context, UnityPlayer.currentActivity.getClass());
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent appIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(appIntent);
			
	        manager.notify(DownloadCompleteNotificationID, builder.build());
    	}
    	
    	public void clearDownloadNotification()
    	{
    		// stopForeground(true) already removes ID 100; the cancels also cover a progress
    		// notice posted without foreground.
    		setForegroundDownload(false);
    		
    		NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    		manager.cancel(DownloadNotificationID);
    		manager.cancel(DownloadCompleteNotificationID);
    	}
    	
    	public void setForegroundDownload(boolean isForeground)
    	{
    		createNotificationChannel();
    		createNotificationBuilder();
    		
    		if (isForeground)
    		{
    			// Shows whatever title, text and progress the cached builder last received.
    			startForeground(DownloadNotificationID, downloadNotificationBuilder.build());
    		}
    		else
    		{
    			stopForeground(true);
    		}
    	}
    }
    
    public DownloadTask getDownloadTask(int handle)
    {
    	// Returns null for unknown handles; each binder query treats null as not found.
    	if (tasks.containsKey(handle))
    	{
    		return tasks.get(handle);
    	}
    	return null;
    }
    
    public void removeDownloadTask(int handle)
    {
    	if (tasks.containsKey(handle))
    	{
    		tasks.remove(handle);
    	}
    }
    
    Runnable mRunnable=new Runnable() {
		@Override
		public void run() {
		  // Each pass takes 100 ms plus however long tick() runs.
		  while (!IsStop) {
		        try {
					if(tickable!=null){
						tickable.tick();
					}
					Thread.sleep(100);
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		            break;
		        }
		    }
			Log.d(TAG, "DownloadService mRunnable end");
		}
	};
    


    /**
     * One binder returned to every client, so all clients share the same task map and
     * notifications.
     */
    private DownloadBinder mBinder = new DownloadBinder();  
}
