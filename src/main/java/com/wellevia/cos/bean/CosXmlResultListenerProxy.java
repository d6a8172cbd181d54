/*
 * Wraps another CosXmlResultListener and forwards each success or failure call to it unchanged,
 * inside a Runnable handed to ThreadUtils.post. The wrapped listener therefore runs wherever that
 * helper schedules work, not directly on the thread that reported the result.
 */
package com.wellevia.cos.bean;

import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.cos.xml.exception.CosXmlClientException;
import com.wellevia.cos.xml.exception.CosXmlServiceException;
import com.wellevia.cos.xml.listener.CosXmlResultListener;
import com.wellevia.cos.xml.model.CosXmlRequest;
import com.wellevia.cos.xml.model.CosXmlResult;

public class CosXmlResultListenerProxy implements CosXmlResultListener {
    /**
     * Must be non-null, because the posted Runnable uses it only when it runs; the constructor
     * does no check.
     */
    CosXmlResultListener resultListener;

    public CosXmlResultListenerProxy(CosXmlResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onFail(final CosXmlRequest request, final CosXmlClientException exception, final CosXmlServiceException serviceException) {
        // The parameters are final so the anonymous Runnable can capture them for the later call.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                resultListener.onFail(request, exception, serviceException);
            }
        });
    }

    @Override
    public void onSuccess(final CosXmlRequest request, final CosXmlResult result) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                resultListener.onSuccess(request, result);
            }
        });
    }
}
