package com.tortatix.activity.net;

import android.text.TextUtils;

import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.CosDownloadBean;
import com.tortatix.activity.bean.open.DownloadResult;
import com.tortatix.activity.manager.SdkContext;
import com.wellevia.retrofit2.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the COS downloads one after another on one thread. Each request first resolves the
 * download's key: the url of its uuid from the server, or "" when it has no uuid.
 */
public class CosRequestQueue {
    /**
     * A single thread runs the requests in the order they were made, and each callback fires on
     * that worker thread, not the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface RequestCallback {
        void onSuccess(String result);

        void onError(Throwable e);
    }

    public static CosRequestQueue getInstance() {
        return Holder.INSTANCE;
    }

    public void request(final CosDownloadBean bean, final RequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A bean without a uuid succeeds at once with "" and makes no network call.
                if (TextUtils.isEmpty(bean.uuid)) {
                    callback.onSuccess("");
                    return;
                }
                try {
                    Response<BaseHttpResponse<DownloadResult>> response =
                            AudioApiClient.getDownloadHttpEngine(SdkContext.getInstance().getAppContext(), bean.uuid).execute();
                    BaseHttpResponse<DownloadResult> body = response.body();
                    // A missing body, a nonzero code or a missing result all reach onSuccess with
                    // ""; only a thrown exception reaches onError.
                    callback.onSuccess(body != null && body.getCode() == 0 && body.getResult() != null
                            ? body.getResult().getUrl() : "");
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class Holder {
        private static final CosRequestQueue INSTANCE = new CosRequestQueue();
    }
}
