/*
 * Keeps a registered Tickable ticking: a Timer calls tick every 250 ms, and a wake-up alarm one
 * minute ahead broadcasts to this receiver, which re-arms the alarm and ticks once more. Start
 * needs UnityPlayer.currentActivity to be set.
 */
package com.brimemex.tzyxmznew;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.brimemex.tzyxmznew.downloads.DownloadService;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class TickReceiver extends BroadcastReceiver{
	public interface Tickable {
		public void tick();
	}
	/**
	 * Set by SetTickable, which also hands the same tickable to DownloadService's keep-alive loop.
	 */
	private static Tickable tickable;
	
	public static void SetTickable(Tickable tickable) {
		TickReceiver.tickable = tickable;
		DownloadService.SetTickable(tickable);
	}
	
	/**
	 * Request code shared by every alarm; with FLAG_UPDATE_CURRENT each Start reuses one
	 * PendingIntent, so re-arming replaces the pending alarm instead of adding one.
	 */
	private static int id = 998;
	private static Timer tickTimer;
	public static void Start() {
		AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(UnityPlayer.currentActivity, TickReceiver.class);
		// API 23 and above use setExact; lower levels use set.
		if (Build.VERSION.SDK_INT >= 23) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, PendingIntent.getBroadcast(UnityPlayer.currentActivity,
					id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, PendingIntent.getBroadcast(UnityPlayer.currentActivity, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		
		// The timer is made once; later calls only re-arm the alarm.
		if (tickTimer == null) {
			tickTimer = new Timer();
			TimerTask tickTask = new TimerTask() {
				@Override
				public void run() {
					try {
						if (tickable != null) {
							Log.d("Unity", "TickReceiver TimerTask Tick");
							tickable.tick();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			// No initial delay, then every 250 ms, about four ticks a second on the timer's own
			// thread.
			tickTimer.schedule(tickTask, 0, 250);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no tickable the alarm is not re-armed, so the one-minute chain stops until Start is
		// called again.
		if (tickable != null) {
			Log.d("Unity", "TickReceiver onReceive Tick");
			Start();
			tickable.tick();
		}
	}
}
