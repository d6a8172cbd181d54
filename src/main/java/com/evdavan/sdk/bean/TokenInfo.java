/*
 * Exposes the JSON "token" value as a public field that callers may also overwrite.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 用户TOKEN信息
 */
public class TokenInfo {

	@SerializedName("token")
    @Expose
	public String token;

}
