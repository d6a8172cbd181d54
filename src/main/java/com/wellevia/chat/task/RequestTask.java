/*
 * Submits params through ChatApi.postForm as a retryable Task keyed by its URL. Results go to the
 * caller's callback, while the listener completes, reschedules or drops the task.
 */
package com.wellevia.chat.task;

import com.wellevia.chat.core.ChatApi;
import com.wellevia.chat.util.ChatLogUtils;

import java.util.Map;

public class RequestTask extends Task {
    private String url;
    private Map<String, String> params;
    private ChatApi.ChatCallback callback;

    public RequestTask(String url, Map<String, String> params, ChatApi.ChatCallback callback) {
        // Because the URL is the name, a second task for the same URL added while the first is
        // still registered is ignored, and its callback never runs.
        super(url);
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        ChatLogUtils.debug("HttpTask 执行: " + url + "   还剩:" + getRetryCount() + "次 尝试机会");
        ChatApi.postForm(url, params, new ChatApi.ChatCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
                listener.completeTask(RequestTask.this);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // With the default of 5 retries, the request runs up to six times before onFail
                // reaches the caller.
                if (retryCount > 0) {
                    retryCount--;
                    listener.retryTask(RequestTask.this);
                    ChatLogUtils.debug("HttpTask 失败加入任务栈 等待执行: " + url + "   还剩:" + retryCount + "次 尝试机会");
                } else {
                    if (callback != null) {
                        callback.onFail(errCode, errMsg);
                    }
                    listener.removeTask(RequestTask.this);
                }
            }
        });
    }
}
