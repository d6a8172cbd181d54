/*
 * Reports a failed share-image download to ShareManager on the main thread, passing the exception
 * with the network-image error code and message.
 */
package com.brimemex.oneshare.weibo;

import android.app.Activity;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ShareErrorCodes;

class ImageErrorTask implements Runnable {
    final ImageObjectCallback owner;
    final Exception exception;

    ImageErrorTask(
            ImageObjectCallback owner,
            Exception exception
    ) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The activity comes from the WeiboShare that started the download.
        Activity activity = owner.weiboShare.activity;
        ShareManager.INSTANCE.onShareException(
                activity,
                ShareErrorCodes.networkImageErrorMessage,
                exception,
                ShareErrorCodes.networkImageErrorCode
        );
    }
}
