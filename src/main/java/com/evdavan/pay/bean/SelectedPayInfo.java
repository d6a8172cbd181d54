package com.evdavan.pay.bean;

/**
 * The pay type chosen on the order screen and the order created for it.
 */
public class SelectedPayInfo {
    public String payName;
    public int payType;
    /**
     * The type is Object, so a reader must check its class before casting.
     */
    public Object order;
}
