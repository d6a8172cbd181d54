/*
 * Tracks how many activities are currently started to tell whether the app is in the background.
 * When the last started activity stops, it sends a "backgroundEvent" upload through DfgaPlatform
 * and, if ScenarioTracker allows it for that activity, asks UploadEventManager to upload at once.
 * The single instance is built lazily through a holder class. registerLifecycleCallbacks must be
 * called with the Application before the count means anything; until then isInBackground returns
 * true.
 */
package com.wellevia.dfga.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleManager {


  /**
   * Count of activities between onActivityStarted and onActivityStopped; zero means none is
   * started. It is atomic so that isInBackground reads the current value from any thread.
   */
  private final AtomicInteger startedCount = new AtomicInteger(0);

  public boolean isInBackground() {
    return startedCount.get() == 0;
  }

  /**
   * The JVM creates the instance when the holder class is first initialized, which is on the first
   * getInstance call, and class initialization makes this thread-safe without locking.
   */
  private abstract static class InstanceHolder {
    private static ActivityLifecycleManager instance = new ActivityLifecycleManager();
  }

  public static ActivityLifecycleManager getInstance() {
    return ActivityLifecycleManager.InstanceHolder.instance;
  }

  /**
   * Register the lifecycle callbacks
   *
   * @param application application
   */
  public void registerLifecycleCallbacks(Application application) {
    // Only the started and stopped callbacks do any work. Registering twice adds a second
    // listener, so each activity would then be counted twice.
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }


      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }

      @Override
      public void onActivityStarted(Activity activity) {

        Logger.d("---LifeCycleCallbackManager---onActivityStarted:" + activity.getComponentName().getClassName());
        // When moving from activity A to B, Android starts B before it stops A, so the count goes
        // 1 to 2 to 1 and never reaches zero during the switch.
        startedCount.getAndIncrement();

      }



      @Override
      public void onActivityStopped(Activity activity) {

        Logger.d("---LifeCycleCallbackManager---onActivityStopped:" + activity.getComponentName().getClassName());
        // Example: a single visible activity is stopped, the count goes from 1 to 0, and
        // isInBackground becomes true, so the background event is sent.
        startedCount.getAndDecrement();

        if (isInBackground()) {
          Map map = new HashMap();


          // The empty map is sent as the event's payload.
          DfgaPlatform.getInstance().uploadEvent(activity,8, "backgroundEvent",map);

          // The immediate upload runs only when ScenarioTracker enables background logging for
          // this activity.
          if (ScenarioTracker.isBgEventLogging(activity)) {
            Logger.d("---LifeCycleCallbackManager---Upload the Client Log in background");
            UploadEventManager.getInstance().uploadNow(activity);
          }
        }
      }

    });
  }
}
