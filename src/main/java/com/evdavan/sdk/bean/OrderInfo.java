package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * orderId stays 0 if the key is missing.
 */
public class OrderInfo {
	
	@SerializedName("orderId")
    @Expose
	private long  orderId;

	public long getOrderId() {
		return orderId;
	}

}
