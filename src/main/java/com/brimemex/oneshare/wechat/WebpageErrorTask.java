/*
 * Reports a failed thumbnail download for a webpage share: when run on the main looper, it passes
 * the stored exception to ShareManager with the network-image code and message for the handler's
 * activity.
 */
package com.brimemex.oneshare.wechat;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ShareErrorCodes;

class WebpageErrorTask implements Runnable
{
    final WebpageLoadCallback callback;
    final Exception exception;
    WebpageErrorTask(WebpageLoadCallback callback, Exception exception)
    {
        this.callback = callback;
        this.exception = exception;
    }
    @Override
    public void run()
    {
        ShareManager.INSTANCE.onShareException(this.callback.handler.activity,
                ShareErrorCodes.networkImageErrorMessage, this.exception, ShareErrorCodes.networkImageErrorCode);
    }
}
