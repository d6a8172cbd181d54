package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * An IAP order: the QR value that the phone app scans to buy the goods in its store.
 */
public class IapOrder {
    @Expose
    private long orderId;
    /**
     * QRCodeOrder copies this into its code and always marks the order direct.
     */
    @Expose
    private String qrValue;

    public long getOrderId() {
        return orderId;
    }

    public String getQrValue() {
        return qrValue;
    }
}
