/*
 * Logs at error level the server's reply to the upload-address report that CosUploadTaskCallback
 * enqueues after a file-path upload. The caller is never told the report's outcome.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.utils.Logger;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

class CosUploadReportCallback implements Callback<BaseHttpResponse<Object>> {

    CosUploadReportCallback(CosUploadTaskCallback cosUploadTaskCallback) {
    }

    @Override
    public void onFailure(Call<BaseHttpResponse<Object>> call, Throwable th) {
        Logger.e("UploadAndDownloadManager uploadFile getUploadHttpEngine throwable = " + th.getMessage());
    }

    @Override
    public void onResponse(Call<BaseHttpResponse<Object>> call, Response<BaseHttpResponse<Object>> response) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only a reply with a body whose code is 0 counts as success. A null reply, a missing body
        // or any other code is logged as a failure together with the reply.
        if (response == null || response.body() == null || response.body().getCode() != 0) {
            stringBuilder.append("UploadAndDownloadManager uploadFile getUploadHttpEngine FAIL. response = ").append(response);
        } else {
            stringBuilder.append("UploadAndDownloadManager uploadFile getUploadHttpEngine SUCCESS ");
        }
        Logger.e(stringBuilder.toString());
    }
}
