package com.evdavan.pay.ui;

/**
 * The screen that hosts a pay page and reports the pay state when it closes: 0 order placed,
 * 1 order failed, 2 paid, 3 payment failed.
 */
public interface PayHost {
    /**
     * Called with one of the four codes above when the hosted pay page closes.
     */
    void setPayState(int state);
}
