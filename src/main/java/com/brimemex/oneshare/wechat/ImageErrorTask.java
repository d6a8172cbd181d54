/*
 * Reports a failed network image download for an image share: when run, it passes the stored
 * exception to ShareManager with the network-image error code and message, using the handler's
 * activity.
 */
package com.brimemex.oneshare.wechat;

import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.core.ShareManager;

class ImageErrorTask implements Runnable
{
    final ImageLoadCallback callback;
    final Exception exception;
    ImageErrorTask(ImageLoadCallback callback, Exception exception)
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
