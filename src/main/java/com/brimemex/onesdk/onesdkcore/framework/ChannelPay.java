/*
 * Package-private pay callback base that also requires implementers to accept an order id.
 */
package com.brimemex.onesdk.onesdkcore.framework;

abstract class ChannelPay implements IChannelPay {
    abstract void setOrderId(String orderId);
}
