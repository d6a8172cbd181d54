package com.wellevia.framework.base.application;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * 模块类：由 BaseApplication.registerModuleApplication 注册，BaseApplication 创建后把生命周期转给它。
 * 子类需要公开的无参构造函数，只覆写关心的回调。
 */
public abstract class BaseApplicationModuleClass {

    /**
     * Every callback is an empty default, so a subclass overrides only the ones it needs. Calling
     * the others does nothing.
     */
    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }

    /**
     * The register and unregister hooks are no-ops here too; nothing is kept unless a subclass
     * stores the callbacks itself.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
    }

    public void registerComponentCallbacks(ComponentCallbacks callback) {
    }

    public void registerOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
    }

    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
    }

    public void unregisterOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
    }
}
