package com.evdavan.sdk.util;

import android.os.CountDownTimer;

/**
 * A countdown with a tick every interval; onFinish runs when the time is up.
 */
public abstract class CountdownTimer extends CountDownTimer {

    /**
     * Both times are milliseconds; subclasses still supply onTick and onFinish.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
