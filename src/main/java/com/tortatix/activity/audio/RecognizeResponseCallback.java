/*
 * Handles the audit service reply for a recognition request. A transport failure, or a reply
 * lacking a body or result, reports -502. A result code of 0 reports success with the URL and the
 * returned content. Any other code reports -512.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.GMECheckTextResult;
import com.tortatix.activity.utils.Logger;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

class RecognizeResponseCallback implements Callback<BaseHttpResponse<GMECheckTextResult>> {

    final RecognizeGmeInitCallback parent;

    RecognizeResponseCallback(RecognizeGmeInitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<BaseHttpResponse<GMECheckTextResult>> call, Throwable t) {
        Logger.d("wp_log_console", "checkRecognizeUrl throwable = " + t.getMessage());
        if (parent.task.callback != null) {
            // The throwable's message is added to the text so the caller can see the transport
            // error.
            parent.task.callback.onFail(-502, "The audit remote service failed. throwable = " + t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<BaseHttpResponse<GMECheckTextResult>> call, Response<BaseHttpResponse<GMECheckTextResult>> response) {
        Logger.d("wp_log_console", "checkRecognizeUrl onResponse = " + response);
        // The checks go from outer to inner, so each getter is called only on a non-null value.
        if (response == null
                || response.body() == null
                || response.body().getResult() == null) {

            if (parent.task.callback != null) {
                parent.task.callback.onFail(-502, "The audit remote service failed.");
            }
            return;
        }
        if (response.body().getResult().getResult() == 0) {
            // 审核通过
            if (parent.task.callback != null) {
                parent.task.callback.onSuccess(
                        parent.task.url,
                        response.body().getResult().getContent());
            }
        } else {
            // 审核未通过
            if (parent.task.callback != null) {
                parent.task.callback.onFail(-512, "The audit failed.");
            }
        }
    }
}
