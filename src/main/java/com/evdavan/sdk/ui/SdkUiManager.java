package com.evdavan.sdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the SDK's open screens (to close them all when a flow ends) and the activity in front
 * (the SDK's or the game's), and tells listeners about activity resumes, pauses and ends.
 */
public class SdkUiManager {
    private static final SdkUiManager INSTANCE = new SdkUiManager();

    private final List<WeakReference<Activity>> sdkActivities = new CopyOnWriteArrayList<>();
    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity;
    private boolean lifecycleRegistered;

    private SdkUiManager() {
    }

    public static SdkUiManager getInstance() {
        return INSTANCE;
    }

    /** Starts following the app's activities (once). */
    public void init(Context context) {
        if (context instanceof Activity) {
            setCurrentActivity((Activity) context);
        }
        // Only the first call registers lifecycle callbacks; later calls only update the current
        // activity when given one.
        if (lifecycleRegistered) {
            return;
        }
        // The application context must be an Application, or this cast throws.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The current activity is set before the callbacks run, so a callback asking
                // getCurrentActivity gets the resumed one.
                setCurrentActivity(activity);
                for (ActivityCallback callback : callbacks) {
                    callback.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityCallback callback : callbacks) {
                    callback.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityCallback callback : callbacks) {
                    callback.onDestroyed(activity);
                }
            }
        });
        lifecycleRegistered = true;
    }

    public void addActivityCallback(ActivityCallback callback) {
        callbacks.add(callback);
    }

    /** An SDK screen opened. */
    public void register(Activity activity) {
        sdkActivities.add(new WeakReference<>(activity));
    }

    public void unregister(Activity activity) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
        // allowed. Cleared references are dropped on the way as well as the given activity.
        for (WeakReference<Activity> ref : sdkActivities) {
            if (ref.get() == null || ref.get() == activity) {
                sdkActivities.remove(ref);
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        // Null before any activity is set, and after the activity has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * The activity in front, or null; never the application context.
     */
    public Context getCurrentContext() {
        return getCurrentActivity();
    }

    /** Closes every open SDK screen. */
    public void closeAll() {
        // The list is copied and emptied before any finish, so it is already empty if a finishing
        // screen calls unregister, and a screen registered meanwhile is left open.
        List<WeakReference<Activity>> open = new ArrayList<>(sdkActivities);
        sdkActivities.clear();
        for (WeakReference<Activity> ref : open) {
            Activity activity = ref.get();
            // Screens already collected or finishing are skipped, so none is finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The methods below are other names for closeAll and do nothing else.
     */
    public void finishAll() {
        closeAll();
    }

    public void clear() {
        closeAll();
    }

    public void clearActivities() {
        closeAll();
    }

    public void clearStack() {
        closeAll();
    }

    public void dismissAll() {
        closeAll();
    }

    public void reset() {
        closeAll();
    }

    public void refresh() {
        closeAll();
    }

    public interface ActivityCallback {
        void onResume(Activity activity);

        void onPause(Activity activity);

        void onDestroyed(Activity activity);
    }
}
