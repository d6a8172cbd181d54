package com.tortatix.dfga.sdk.info;

import android.content.Context;

import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.bean.TaskInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app id, channel and version of each task initialised in this process; a task from an
 * earlier run is read back from the preferences.
 */
public class TaskInfoManager {

    private static class InstanceHolder {
        private static final TaskInfoManager instance = new TaskInfoManager();
    }

    public static TaskInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    private final Map<Integer, TaskInfo> tasks = new ConcurrentHashMap<>();

    private TaskInfoManager() {
    }

    public void saveTaskConfig(Context context, DfgaConfig dc) {
        // Memory only; after a restart getTaskInfo finds just what PreferenceStore.saveConfig
        // wrote.
        tasks.put(dc.taskId, new TaskInfo(dc.taskId, dc.appId, dc.channelId, dc.taskVersion));
    }

    /**
     * Never null: an unknown task gives a TaskInfo with zero ids, which isValidTaskInfo rejects.
     */
    public TaskInfo getTaskInfo(Context context, int taskId) {
        TaskInfo taskInfo = tasks.get(taskId);
        // A task initialised in this process wins over its stored values.
        return taskInfo != null ? taskInfo : PreferenceStore.loadTaskInfo(context, taskId);
    }

    public boolean isValidTaskInfo(TaskInfo taskInfo) {
        // A negative app id passes; only zero is rejected.
        return taskInfo != null && taskInfo.getTid() > 0 && taskInfo.getAid() != 0;
    }
}
