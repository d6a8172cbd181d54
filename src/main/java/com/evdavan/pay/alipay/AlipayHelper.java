package com.evdavan.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * Runs an Alipay order on a worker thread and hands the raw result string to the handler as
 * message what.
 */
public class AlipayHelper {

    public void pay(final String orderInfo, final Handler handler, final int what, final Activity activity) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // The result arrives on the handler's thread, as obj of a message with the given
                // what.
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }
}
