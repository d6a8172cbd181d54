/*
 * Reports a failed thumbnail download for a web page share to ShareManager on the main thread,
 * with the exception and the network-image error code and message.
 */
package com.brimemex.oneshare.weibo;

import android.app.Activity;

import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.ShareErrorCodes;

class ThumbErrorTask implements Runnable {
    final WebpageThumbCallback owner;
    final Exception exception;

    ThumbErrorTask(
            WebpageThumbCallback owner,
            Exception exception
    ) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The activity is taken from the WeiboShare that started the download.
        Activity activity = owner.weiboShare.activity;
        ShareManager.INSTANCE.onShareException(
                activity,
                ShareErrorCodes.networkImageErrorMessage,
                exception,
                ShareErrorCodes.networkImageErrorCode
        );
    }
}
