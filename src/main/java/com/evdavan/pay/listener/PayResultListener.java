package com.evdavan.pay.listener;

/**
 * Told once when a pay flow ends: -1 or 0 cancelled, 1 order failed, 2 paid, 3 payment failed.
 */
public interface PayResultListener {
    /**
     * PayManager clears its reference before calling, so a flow reports at most once to this
     * listener.
     */
    void onPayResult(int resultCode);
}
