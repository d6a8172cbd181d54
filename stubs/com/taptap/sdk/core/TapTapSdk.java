/*
 * STAND-IN for the TapTap SDK (closed, not served): the SDK's entry point. init keeps the options
 * and runs the start-up tasks of the modules that are present (generated factories
 * com.taptap.sdk.initialize.Sdk_<module>_TaskFactory, found by name as the SDK's start-up does).
 */
package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.startup.task.Task;

import java.util.List;

public final class TapTapSdk {
    private static final String[] MODULES = {"tap_update"};
    private static TapTapSdkOptions options;
    private static Context context;

    private TapTapSdk() {
    }

    public static synchronized void init(Context ctx, TapTapSdkOptions sdkOptions) {
        boolean first = options == null;
        options = sdkOptions;
        context = ctx.getApplicationContext();
        if (first) {
            for (String module : MODULES) {
                runTasks(module);
            }
        }
    }

    public static TapTapSdkOptions getOptions() {
        return options;
    }

    /** The sign-in service's host of the options' region (the one WebLoginFragment's page is on). */
    public static String getServiceHost() {
        return options != null && options.getRegion() != 0 ? "https://www.auth-global.example" : "https://accounts.auth-cn.example";
    }

    @SuppressWarnings("unchecked")
    private static void runTasks(String module) {
        List<Task> tasks;
        try {
            Class<?> factory = Class.forName("com.taptap.sdk.initialize.Sdk_" + module + "_TaskFactory");
            tasks = (List<Task>) factory.getMethod("create").invoke(factory.newInstance());
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Task task : tasks) {
            task.run(context);
        }
    }
}
