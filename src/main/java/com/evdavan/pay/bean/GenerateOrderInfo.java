package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * A generated cashier order. payData is the channel's order string, encrypted by the server.
 */
public class GenerateOrderInfo {
    @Expose
    private long orderId;
    /**
     * Public, and read directly; there is no getter.
     */
    @Expose
    public String payData;

    public long getOrderId() {
        return orderId;
    }
}
