/*
 * Application base that fans lifecycle events out to pluggable modules. Subclasses implement
 * initAppAppliction, which runs before modules are built, so module classes registered there are
 * instantiated in the same onCreate, in registration order. After that, configuration, memory,
 * terminate and callback registration calls are forwarded to each created module, always after the
 * platform's own handling.
 */
package com.wellevia.framework.base.application;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Application基类
 */
public abstract class BaseApplication extends Application {

    //模块类
    private List<Class<? extends BaseApplicationModuleClass>> mBaseApplicationModuleClazzList = new ArrayList<Class<? extends BaseApplicationModuleClass>>();
    /**
     * Only classes that constructed successfully appear here; every forwarding method iterates
     * this list, so nothing is forwarded before onCreate.
     */
    private List<BaseApplicationModuleClass> mBaseApplicationModuleClassList = new ArrayList<BaseApplicationModuleClass>();

    /**
     * 初始化本类
     */
    public abstract void initAppAppliction();

    /**
     * 初始化各模块
     */
    private void initModuleApplication() {
        // Each class needs an accessible no-argument constructor; one that fails with
        // IllegalAccessException or InstantiationException is logged and skipped while the rest
        // continue.
        for (Class<? extends BaseApplicationModuleClass> moduleClazz : mBaseApplicationModuleClazzList) {
            BaseApplicationModuleClass baseApplicationModuleClass = null;
            try {
                baseApplicationModuleClass = moduleClazz.newInstance();
                // The instance joins the list before its onCreate runs; any exception other than
                // the two caught ones, including one thrown by a module's onCreate, propagates out
                // of the application's onCreate and stops later modules.
                mBaseApplicationModuleClassList.add(baseApplicationModuleClass);

                baseApplicationModuleClass.onCreate();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Modules are notified in registration order after super, the same pattern used by every
        // forwarding method below.
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Order matters: classes registered inside initAppAppliction are built by the next call,
        // while a class registered after onCreate is only queued and never instantiated.
        initAppAppliction();
        initModuleApplication();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.onLowMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.onTrimMemory(level);
        }
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.registerActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        super.registerComponentCallbacks(callback);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.registerComponentCallbacks(callback);
        }
    }

    /**
     * 注册各个模块
     *
     * @param baseApplicationModuleClass
     */
    public void registerModuleApplication(Class<? extends BaseApplicationModuleClass> baseApplicationModuleClass) {
        // Duplicates are not filtered, so registering the same class twice yields two instances
        // that both receive every event.
        mBaseApplicationModuleClazzList.add(baseApplicationModuleClass);
    }

    @Override
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.registerOnProvideAssistDataListener(callback);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.registerOnProvideAssistDataListener(callback);
        }
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.unregisterActivityLifecycleCallbacks(callback);
        // Unregistration mirrors registration, so modules receive the same callback object they
        // were given earlier.
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.unregisterComponentCallbacks(callback);
        }
    }

    @Override
    public void unregisterOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.unregisterOnProvideAssistDataListener(callback);
        for (BaseApplicationModuleClass baseApplicationModuleClass : mBaseApplicationModuleClassList) {
            baseApplicationModuleClass.unregisterOnProvideAssistDataListener(callback);
        }
    }
}
