/*
 * Gson response model that adds a "result" object to the fields inherited from BaseResponseCommon.
 * The nested bean maps openActCode and actCodePrompt.
 */
package com.brimemex.fatigue.cdkey.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class QueryCdkey extends BaseResponseCommon {

	@SerializedName("result")
	@Expose
	private CdkeyQueryBean result;

	/**
	 * Returns null when the parsed JSON has no "result" member.
	 */
	public CdkeyQueryBean getResult() {
		return result;
	}

	public static class CdkeyQueryBean {
		/**
		 * An absent key leaves 0 here and null in actCodePrompt.
		 */
		@SerializedName("openActCode")
		@Expose
		private int openActCode;

		@SerializedName("actCodePrompt")
		@Expose
		private String actCodePrompt;

		public int getOpenActCode() {
			return openActCode;
		}

		public void setOpenActCode(int openActCode) {
			this.openActCode = openActCode;
		}

		public String getActCodePrompt() {
			return actCodePrompt;
		}

		public void setActCodePrompt(String actCodePrompt) {
			this.actCodePrompt = actCodePrompt;
		}
	}
}
