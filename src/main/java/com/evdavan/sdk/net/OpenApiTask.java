/*
 * Runs the request held by a BaseRequest in the background and routes the result to its error
 * listener. doInBackground calls the success listener's request(). onPostExecute hides the
 * progress UI, dispatches on the BaseResult code, then calls onFinish.
 */
package com.evdavan.sdk.net;

import android.content.Context;

import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.util.LogUtil2;

public class OpenApiTask extends ApiTask {

    public OpenApiTask(Context mContext, BaseRequest callback) {
        super(mContext, callback);
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // getCallback must hold an ApiSuccessListener, or the cast throws ClassCastException. With
        // no callback the result is null, which onPostExecute treats as a network error.
        if (callback.getCallback() != null) {
            ApiSuccessListener listener = (ApiSuccessListener) callback.getCallback();
            return listener.request();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);

        // When contextRef yields no context the task stops here, so no progress handling or
        // listener call runs.
        if (contextRef.get() == null) {
            return;
        }

        hideProgress();

        // This early return skips the onFinish call at the end.
        if (response == null) {
            showNetworkError();
            return;
        }

        BaseResult baseResult = (BaseResult) response;
        int code = baseResult.getCode();
        // Code 0 goes to onSuccess, -1 to the network error display, and 1 or any other code to
        // onFailure. Each listener cast requires the error callback to be an ApiErrorListener.
        switch (code) {
            case -1:
                LogUtil2.debug("OpenApiAsyncTask",
                        "HttpResponseCode.NETWORK_ERROR");
                showNetworkError();
                break;
            case 0:
                LogUtil2.debug("OpenApiAsyncTask",
                        "HttpResponseCode.SUCCEED");
                if (callback.getErrorCallback() != null) {
                    ApiErrorListener failListener = (ApiErrorListener) callback.getErrorCallback();
                    failListener.onSuccess(baseResult);
                }
                break;
            case 1:
                LogUtil2.debug("OpenApiAsyncTask",
                        "HttpResponseCode.FAILED");
                if (callback.getErrorCallback() != null) {
                    ApiErrorListener failListener = (ApiErrorListener) callback.getErrorCallback();
                    failListener.onFailure(baseResult);
                }
                break;
            default:
                if (callback.getErrorCallback() != null) {
                    ApiErrorListener failListener = (ApiErrorListener) callback.getErrorCallback();
                    failListener.onFailure(baseResult);
                }
                break;
        }

        if (callback.getErrorCallback() != null) {
            callback.getErrorCallback().onFinish();
        }

    }
}
