package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * One pay option offered by the cashier: 1 platform coins, 6 and 1023 Alipay, 1022 Alipay on PC,
 * 8 IAP, 9 WeChat.
 */
public class PayType {
    /**
     * Alipay has two codes, 6 and 1023, so a check for Alipay has to accept both.
     */
    @Expose
    private int type;
    @Expose
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
