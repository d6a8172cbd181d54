/*
 * STAND-IN, not part of the product: the ShanYan carrier one-click login SDK (closed, not served).
 * Only the members the account SDK calls.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface PricacyOnClickListener {
    void onClick(String protocolUrl, String protocolName);
}
