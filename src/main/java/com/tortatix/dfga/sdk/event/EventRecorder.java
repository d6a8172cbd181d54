/*
 * Single entry point that turns each kind of report request into a task object and starts it at
 * once. The kinds are extras, net-correct and net-error reports, net probes, hint lists, URL hints
 * and coded hints. It keeps no state beyond the singleton, so each call builds a fresh task from
 * its own arguments.
 */
package com.tortatix.dfga.sdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.bean.CheckResult;
import com.tortatix.dfga.sdk.bean.HintItem;
import com.tortatix.dfga.sdk.event.netcorrect.ListHintTask;
import com.tortatix.dfga.sdk.event.netcorrect.UrlHintTask;
import com.tortatix.dfga.sdk.event.task.NetCorrectProbe;
import com.tortatix.dfga.sdk.event.task.NetCorrectReport;
import com.tortatix.dfga.sdk.event.task.NetErrorProbe;
import com.tortatix.dfga.sdk.event.task.NetErrorReport;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.List;
import java.util.Map;

public class EventRecorder {

    /**
     * Holder class idiom: the JVM creates the instance the first time getInstance touches
     * InstanceHolder, and class initialization ensures only one is made, even across threads.
     */
    private static class InstanceHolder {
        private static final EventRecorder instance = new EventRecorder();
    }

    private EventRecorder() {

    }

    public static EventRecorder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 上报多个key值
     *
     * @param context 应用上下文
     * @param taskId  任务id
     * @param key     事件key
     * @param hints   更多的参数
     */
    public void reportExtras(Context context, int taskId, String key, Map<String, String> hints) {
        new ExtrasTask(context, taskId, key, hints).start();
    }

    public void reportNetCorrect(Context context, int taskId, String uid, String dir, int dst, Map<String, String> hints) {
        new NetCorrectReport(context, taskId, uid, dir, dst, hints).start();
    }

    public void reportNetError(Context context, int taskId, String uid, String dir, String dpv, String dns, String cn, Map<String, String> hints) {
        new NetErrorReport(context, taskId, uid, dir, dpv, dns, cn, hints).start();
    }

    /**
     * Parameter order differs between reports and probes: the report methods take taskId before
     * uid, while the probe methods take uid before taskId.
     */
    public void probeNetCorrect(Context context, String uid, int taskId, String dir) {
        new NetCorrectProbe(context, uid, taskId, dir).start();
    }

    public void probeNetError(Context context, String uid, int taskId, String dir, String dpv, String dns) {
        new NetErrorProbe(context, uid, taskId, dir, dpv, dns).start();
    }


    /**
     * 上报错误码和错误信息 (针对批量上报)
     */
    public void reportHintList(Context context, int targetTask, String key, int errorCode, List<HintItem> hintList) {
        new ListHintTask(context, targetTask, key, errorCode, hintList).start();
    }

    /**
     * 上报错误码和错误信息
     * 网络检测的结果信息
     */
    public void reportUrlHint(Context context, int targetTask, String key, String url, int dns, CheckResult info) {
        new UrlHintTask(context, targetTask, key, url, dns, info).start();
    }

    public void reportHint(Context context, int taskId, String code, String msg, Map<String, String> hintMap) {
        // 检验错误码是否为null
        if (TextUtils.isEmpty(code)) {
            // With logging enabled, an empty or null code fails fast with NullPointerException, so
            // nothing is sent. With logging off, the error is only logged and the ImmediateTask
            // still runs with the empty code.
            if (Logger.isEnabled()) {
                throw new NullPointerException("error code can't be null!!!");
            } else {
                Logger.logError("error code can't be null!!!");
            }
        }
        new ImmediateTask(context, taskId, code, msg, hintMap).start();
    }
}
