/*
 * Schedules the uploads done by UploadEventService, through a single process-wide instance. init
 * accepts one non-null type, remembers it, and one second later starts the service with an action
 * matching that type; if the start throws, the failure is reported and alarms are scheduled
 * instead. scheduleAlarms builds one PendingIntent per action and arms a first alarm 5 seconds
 * out. rescheduleFromAction re-arms the exact alarm for an action using the interval from
 * ConfigManager. The static AlarmManager is fetched in startAlarm, so rescheduling relies on an
 * alarm having been started first.
 */
package com.tortatix.dfga.sdk.info;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.tortatix.dfga.sdk.config.ConfigManager;
import com.tortatix.dfga.sdk.service.UploadEventService;
import com.tortatix.dfga.sdk.service.UploadType;
import com.tortatix.dfga.sdk.util.DeviceInfo2;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;
import com.wellevia.dfga.sdk.manager.EventReporter;

import java.util.concurrent.TimeUnit;

public class UploadStrategyManager {

    /**
     * Guarded by init's lock; once it is set, later init calls are ignored, even with a different
     * type.
     */
    private boolean initialized = false;

    /**
     * One PendingIntent per upload action; each stays null until scheduleAlarms creates it for the
     * current type.
     */
    private PendingIntent clientIntent;
    private PendingIntent monitorIntent;
    private PendingIntent clientAndMonitorIntent;

    private UploadType uploadType;

    /**
     * Static and fetched on the first startAlarm call; scheduleRepeatAlarm uses it directly.
     */
    private static AlarmManager alarmManager;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private final static UploadStrategyManager INSTANCE = new UploadStrategyManager();
    }

    private UploadStrategyManager() {
    }

    public static UploadStrategyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(final Context context, final UploadType type) {
        Logger.logDebug("isInit = " + initialized + ", currentTime = " + DeviceInfo2.getCurrentTime() + ", type = " + type);
        if (initialized || type == null) {
            return;
        }
        initialized = true;
        uploadType = type;
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one; the service starts on that thread after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startUploadService(context, type);
            }
        }, 1000);
    }

    private void startUploadService(Context context, UploadType type) {
        Intent serviceIntent = new Intent(context, UploadEventService.class);
        String action;
        // CLIENT_OR_MONITOR starts with the client action, MONITOR uses the monitor action, and
        // any other type uses the combined one.
        if (type == UploadType.CLIENT || type == UploadType.CLIENT_OR_MONITOR) {
            action = "ClientLogUploadEventAction";
        } else if (type == UploadType.MONITOR) {
            action = "MonitorLogUploadEventAction";
        } else {
            action = "ClientAndMonitorLogUploadEventAction";
        }
        serviceIntent.setAction(action);
        serviceIntent.setType("firstStart");
        try {
            context.startService(serviceIntent);
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            EventReporter.reportException(context, "firstStartUploadService", "", 2007, e, null);
            // Falls back to alarms when the service cannot be started directly, so an upload is
            // still triggered 5 seconds later.
            scheduleAlarms(context);
        }
    }

    public void scheduleAlarms(Context context) {
        // CLIENT_OR_MONITOR needs two separate alarms, one per action, so it arms both and skips
        // the single-type path below.
        if (uploadType == UploadType.CLIENT_OR_MONITOR) {
            clientIntent = createPendingIntent(context, UploadType.CLIENT);
            monitorIntent = createPendingIntent(context, UploadType.MONITOR);
            startAlarm(context, UploadType.CLIENT);
            startAlarm(context, UploadType.MONITOR);
            return;
        }

        if (uploadType == UploadType.CLIENT) {
            clientIntent = createPendingIntent(context, uploadType);
        } else if (uploadType == UploadType.MONITOR) {
            monitorIntent = createPendingIntent(context, uploadType);
        } else if (uploadType == UploadType.CLIENT_AND_MONITOR) {
            clientAndMonitorIntent = createPendingIntent(context, uploadType);
        }

        // With a null type, as before init, no intent is built and no alarm is set.
        if (uploadType != null) {
            startAlarm(context, uploadType);
        }
    }

    private synchronized void startAlarm(Context context, UploadType alarmType) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        // Any type without a built intent, including CLIENT_OR_MONITOR passed in directly, leaves
        // this null, and the method only logs.
        PendingIntent alarmIntent = null;
        switch (alarmType) {
            case CLIENT:
                alarmIntent = clientIntent;
                break;
            case MONITOR:
                alarmIntent = monitorIntent;
                break;
            case CLIENT_AND_MONITOR:
                alarmIntent = clientAndMonitorIntent;
                break;
        }

        if (alarmIntent == null) {
            Logger.logVerboseTagged("UploadStrategyManager", "startAlarm failed");
            return;
        }

        long interval = TimeUnit.SECONDS.toMillis(5);
        long triggerTime = System.currentTimeMillis() + interval;

        Logger.logError("startAlarm interval, currentTime = " + DeviceInfo2.getCurrentTime() + ", interval = " + interval + ", alarmType = " + alarmType.name());

        // Below API 19 one repeating alarm fires every 5 seconds; from API 19 on, setExact fires
        // once, and rescheduleFromAction must arm the next one.
        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval, alarmIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, alarmIntent);
        }
    }

    public void rescheduleFromAction(Context context, String action) {
        // Below API 19 the repeating alarm from startAlarm keeps firing, so nothing is re-armed.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        int interval = 0;
        PendingIntent intent = null;
        if ("ClientAndMonitorLogUploadEventAction".equals(action)) {
            // The combined action uses the client interval.
            interval = ConfigManager.getInstance().getClientInterval(context);
            intent = clientAndMonitorIntent;
        } else if ("ClientLogUploadEventAction".equals(action)) {
            interval = ConfigManager.getInstance().getClientInterval(context);
            intent = clientIntent;
        } else if ("MonitorLogUploadEventAction".equals(action)) {
            interval = ConfigManager.getInstance().getMonitorInterval(context);
            intent = monitorIntent;
        }

        Logger.logDebug("upload service interval = " + interval);

        // An unrecognised action leaves interval 0 and intent null; a recognised action whose
        // intent scheduleAlarms never built also stops here.
        if (interval == 0 || intent == null) {
            return;
        }

        scheduleRepeatAlarm(interval, intent);
    }

    private void scheduleRepeatAlarm(int interval, PendingIntent alarmIntent) {
        // The interval is in seconds; values under 3, negatives included, are refused.
        if (interval < 3) {
            Logger.logError("repeat fail, interval is " + interval + "s.");
            return;
        }

        // Example: an interval of 60 sets the alarm 60,000 ms from now.
        long triggerTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(interval);
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        }
    }

    private PendingIntent createPendingIntent(Context context, UploadType type) {
        Intent intent = new Intent(context, UploadEventService.class);

        if (type == UploadType.CLIENT) {
            intent.setAction("ClientLogUploadEventAction");
        } else if (type == UploadType.MONITOR) {
            intent.setAction("MonitorLogUploadEventAction");
        } else if (type == UploadType.CLIENT_AND_MONITOR) {
            intent.setAction("ClientAndMonitorLogUploadEventAction");
        }

        // Every intent uses request code 0, but the differing actions keep the PendingIntents
        // distinct; FLAG_UPDATE_CURRENT reuses the existing one for the same action.
        return PendingIntent.getService(context.getApplicationContext(),
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public synchronized boolean isAlarmScheduled() {
        if (alarmManager == null) {
            return false;
        }
        // Checks only that an AlarmManager was obtained and an intent was built, not whether an
        // alarm is still pending.
        return ((clientIntent != null) || (monitorIntent != null) || (clientAndMonitorIntent != null));
    }
}
