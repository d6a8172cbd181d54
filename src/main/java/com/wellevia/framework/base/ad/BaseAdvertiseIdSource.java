/*
 * Serves as the template for sources. init stores the context and callback, then runs the
 * subclass's fetchAdvertiseId on the calling thread and turns any thrown exception into a failure.
 * onSuccess and onFailure clear the callback after one use, so only the first outcome reaches the
 * caller and later calls do nothing.
 */
package com.wellevia.framework.base.ad;

import android.content.Context;

/**
 * Describe: WpBaseframework广告标识抽象实现
 *
 */
public abstract class BaseAdvertiseIdSource implements AdvertiseIdSource {
    protected Context context;
    protected AdvertiseIdCallback callback;

    protected abstract void fetchAdvertiseId() throws Exception;

    @Override
    public void init(final Context context, final AdvertiseIdCallback callback) {
        this.context = context;
        this.callback = callback;

        try {
            fetchAdvertiseId();
        } catch (Exception ex) {
            String msg = ex.getMessage();
            onFailure("GetAdvertiseId Exception:" + msg);
        }
    }

    protected void onSuccess(String advertiseID) {
        if (callback != null) {
            callback.onResult(new AdvertiseIdCallback.AdvertiseIdResult(getSource(), true, advertiseID, ""));
            callback = null;
        }
    }

    protected void onFailure(String errorMsg) {
        if (callback != null) {
            // The source name is put in front of the message. For example, source X with a thrown
            // message boom gives X:GetAdvertiseId Exception:boom.
            callback.onResult(new AdvertiseIdCallback.AdvertiseIdResult(getSource(), false, "", getSource() + ":" + errorMsg));
            callback = null;
        }
    }
}
