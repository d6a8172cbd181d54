/*
 * Logs the server's reply to the upload-address report that CosDataTaskCallback enqueues after a
 * byte-array upload. Neither outcome reaches the upload caller, so the report's result never
 * changes what the caller was already told.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.utils.Logger;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

class CosDataReportCallback implements Callback<BaseHttpResponse<Object>> {

    CosDataReportCallback(CosDataTaskCallback cosDataTaskCallback) {
    }

    @Override
    public void onFailure(Call<BaseHttpResponse<Object>> call, Throwable th) {
        Logger.d("UploadAndDownloadManager getUploadHttpEngine throwable = " + th.getMessage());
    }

    @Override
    public void onResponse(Call<BaseHttpResponse<Object>> call, Response<BaseHttpResponse<Object>> response) {
        StringBuilder stringBuilder = new StringBuilder();
        // Success needs a reply with a body whose code is 0. A null reply, a missing body or any
        // other code is logged as a failure along with the reply.
        if (response == null || response.body() == null || response.body().getCode() != 0) {
            stringBuilder.append("UploadAndDownloadManager getUploadHttpEngine FAIL. response = ").append(response);
        } else {
            stringBuilder.append("UploadAndDownloadManager getUploadHttpEngine SUCCESS ");
        }
        Logger.d(stringBuilder.toString());
    }
}
