/*
 * Runnable posted to the main thread when a QQ share image download fails. It reports the
 * exception as a network image error against the handler's activity.
 */
package com.brimemex.oneshare.qq;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ShareErrorCodes;

class ErrorTask implements Runnable {

    final ImageCallback callback;
    final Exception exception;

    ErrorTask(ImageCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        ShareManager.INSTANCE.onShareException(callback.handler.activity, ShareErrorCodes.networkImageErrorMessage, exception, ShareErrorCodes.networkImageErrorCode);
    }
}
