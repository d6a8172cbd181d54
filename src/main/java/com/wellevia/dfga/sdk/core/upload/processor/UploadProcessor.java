/*
 * Base of a processor chain: a subclass handles its own request type and otherwise calls this
 * method, which forwards to the next link or, at the end of the chain, logs the type as invalid.
 */
package com.wellevia.dfga.sdk.core.upload.processor;

import android.content.Context;

import com.wellevia.dfga.sdk.utils.Logger;

/**
  职责链模式。
 */
public abstract class UploadProcessor {
    private UploadProcessor next;

    UploadProcessor(UploadProcessor nextProcessor) {
        next = nextProcessor;
    }

    public void process(Context context, String ioActionType) {
        if (next != null) {
            next.process(context, ioActionType);
        } else {
            Logger.w("the type is %s which is invalid.", ioActionType);
        }
    }
}
