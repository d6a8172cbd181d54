/*
 * Mutable holder for a single order id, which is null until setOrderId is called.
 */
package com.brimemex.onesdk.onesdkcore.bean;

public final class OneSDKOrderInfo {

  private String mOrderId;  // 订单号

  public String getOrderId() {
    return mOrderId;
  }

  public void setOrderId(String orderId) {
    mOrderId = orderId;
  }
}
