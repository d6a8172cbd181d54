package com.evdavan.pay.payment;

/**
 * payType is 6 for Alipay and 9 for WeChat in the payers shown.
 */
public interface PayCallback {
	/**
	* 支付成功
	* */
	void onSuccess(int payType);

	/**
	 * 支付失败
	 * */
	void onError(int payType,int errorCode, String message);

	/**
	 * 支付取消
	 * */
	void onCancel(int payType);
}
