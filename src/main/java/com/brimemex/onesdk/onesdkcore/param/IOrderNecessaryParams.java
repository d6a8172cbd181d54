/*
 * Values that an order parameter class must supply for the order getters and checks.
 */
package com.brimemex.onesdk.onesdkcore.param;

public interface IOrderNecessaryParams {
    String initExtraGame();

    String initOrderNum();

    int initPrice();

    String initProductId();

    String initProductName();

    int initServerId();
}
