/*
 * Holds one keyed first-in, first-out queue of permission requests tied to an activity, and drains
 * it one request at a time. processNext looks at the head without removing it. Requests whose
 * activity is null or finishing are dropped without a callback, and the rest go to handleRequest.
 * On API 23 and up, handleRequest launches PermissionSupportActivity with this queue's key when it
 * finds an ungranted permission, and leaves the request at the head. Otherwise it reports every
 * permission as granted, removes the head and moves on. When the queue empties, running is cleared
 * and PermissionUtil.onQueueFinished receives the key.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public final class PermissionQueue {

    /**
     * Sent both as the key_for_activity_from extra and to onQueueFinished.
     */
    private String key;
    private Queue<PermissionRequest> requests = new LinkedList<>();
    private Activity activity;
    /**
     * This class only clears it, when the queue drains; it is set to true only through setRunning.
     */
    private boolean running = false;
    /**
     * Stored for callers through setPending and getPending; nothing in this class reads it.
     */
    private boolean pending = false;

    public PermissionQueue(String key, Activity activity) {
        this.key = key;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Returns the live queue rather than a copy, so adding or removing through it changes what
     * processNext sees next.
     */
    public Queue<PermissionRequest> getRequests() {
        return requests;
    }

    public boolean getPending() {
        return pending;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 调度队列中的下一个权限请求。
     * 这个方法的主要工作是从待处理请求队列中取出下一个权限请求，并处理它。
     * 如果队列中没有更多的请求，它会标记队列为未运行状态，并通知PermissionUtil。
     */
    public void processNext() {
        // 检查请求队列是否为空，如果不为空，则继续处理下一个请求
        if (!requests.isEmpty()) {
            // 获取队列头部的请求，但并不移除它
            PermissionRequest r = requests.peek();
            // 验证权限请求是否有效，即请求的活动是否存在且未结束
            if (r.getActivity() != null && !r.getActivity().isFinishing()) {
                // 处理这个权限请求
                handleRequest(r);
            } else {
                Log.d("PermissionUtil", "stateQueue: request permissions activity is finishing, so don't callback");
                // 如果请求的活动已被结束，移除队首的请求，并递归地继续处理下一个请求
                requests.poll();
                // Recurses until a live request is found or the queue empties, so each dropped
                // request adds one stack frame.
                processNext();
            }
        } else {
            // 如果队列为空，标记队列为未运行状态
            running = false;
            // 通知PermissionUtil调度结束
            PermissionUtil.onQueueFinished(getKey());
        }
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getKey() {
        return key;
    }


    /**
     * 用于处理权限请求的私有方法。这个方法包含了判断权限是否已经被授予、启动新的活动来获取权限，以及在权限已经可用的情况下直接调用回调等逻辑。
     */
    private void handleRequest(PermissionRequest request) {
        // Only the map's keys are used here; the values are never read.
        Set<String> set = request.getPermissions().keySet();
        boolean finished = false; // 是否已启动了权限请求页面，等待回调
        // Below API 23 the loop is skipped, so finished stays false and every permission is
        // reported granted without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Iterator<String> iterator = set.iterator();

            while(iterator.hasNext()) {
                String s = iterator.next();
                // Stops at the first ungranted permission. For example, with keys CAMERA and
                // RECORD_AUDIO and only CAMERA granted, RECORD_AUDIO triggers the launch and the
                // loop ends.
                if (request.getActivity().checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    Intent it = new Intent(request.getActivity(), PermissionSupportActivity.class);
                    it.putExtra("key_for_activity_from", getKey());
                    // The head is not polled on this path, so the request stays queued while the
                    // support activity runs.
                    request.getActivity().startActivity(it);
                    // Zero for both animation resources turns off the switch animation.
                    request.getActivity().overridePendingTransition(0, 0);
                    finished = true;
                    break;
                }
            }
        }

        if (!finished) {
            try {
                // Every key goes into the first list and the other two lists are empty. New lists
                // are passed, so the callback cannot change the request's own map.
                request.getCallback().onPermissionResult(new ArrayList<>(request.getPermissions().keySet()), new ArrayList<>(), new ArrayList<>());
            } finally {
                // Because this runs in finally, the queue advances even if the callback throws.
                // The exception still propagates, but only after the rest of the queue has been
                // processed.
                this.requests.poll();
                this.processNext();
                Log.d("PermissionUtil", "requestPermission: has permissions, callback directly, don't need to start another activity");
            }
        }
    }
}
