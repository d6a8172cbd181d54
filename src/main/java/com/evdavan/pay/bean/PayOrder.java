package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * A QR-code order. A direct order's code is the value that the server renders into the QR image;
 * otherwise the code is the address of the image.
 */
public class PayOrder {
    @Expose
    private long orderId;
    @Expose
    private String code;
    /**
     * Copied into QRCodeOrder, where it decides whether the code is a QR value or an image
     * address.
     */
    @Expose
    private boolean direct;

    public long getOrderId() {
        return orderId;
    }

    public String getCode() {
        return code;
    }

    public boolean isDirect() {
        return direct;
    }
}
