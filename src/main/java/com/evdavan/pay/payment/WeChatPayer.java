package com.evdavan.pay.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.common.PayResources;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayer {
	private Context context;
	private IWXAPI api;

	public WeChatPayer(Context context) {
		this.context = context;
		// The token from PayManager is used as the WeChat app id for both creating and registering
		// the API.
		String appId = PayManager.getInstance(context).getToken();
		api = WXAPIFactory.createWXAPI(
				context, appId, true);
		api.registerApp(appId);
	}

	/**
	 * 微信是否支持调起微信支付
     */
	public boolean isPaySupported() {
		// Compares the installed WeChat app's supported API level against the minimum level needed
		// for payment.
		return api.getWXAppSupportAPI() >= 570425345;
	}

	/**
	 * 注册微信支付回调。
	 */
	public void registerPayReceiver(final Activity activity, final PayCallback callback) {
		// A one-shot receiver that unregisters itself on the first result broadcast.
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int code = intent.getIntExtra("pay_result_param", -1);
				// Unregisters before dispatching the result, so a second broadcast is not handled.
				activity.unregisterReceiver(this);
				// 0 成功，1 取消，其余为失败；9 为微信支付类型
				if (code == 0) {
					if (callback != null) callback.onSuccess(9);
				} else if (code == 1) {
					if (callback != null) callback.onCancel(9);
				} else {
					if (callback!=null){
						int errCode = intent.getIntExtra("pay_result_code", -1);
						String errStr=intent.getStringExtra("pay_result_msg");
						callback.onError(9,errCode,errStr);
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(PayResources.getPayResultAction(context));
		// From API 33 the receiver has to declare its export flag; it is registered as not
		// exported.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 发起微信支付请求。
	 * @param req 支付请求的字符串
     */
	public void sendPayRequest(String req) {
		// Parse and send errors are only printed, so the caller gets no signal that the request
		// failed.
		try{
			PayReq request = parsePayRequest(req);
			api.sendReq(request);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Parses "k=v&k=v" pairs with case-insensitive keys. Unknown keys and pieces without "=" are
	 * ignored, and "key=" gives an empty value.
	 */
	private PayReq parsePayRequest(String result){
		PayReq request = new PayReq();
		String[] strings = result.split("&");
		for (String string : strings) {
			int index = string.indexOf("=");
			if (index >= 0) {
				String key = string.substring(0, index);
				String value = index + 1 < string.length() ? string
						.substring(index + 1, string.length()) : "";
				if ("appid".equalsIgnoreCase(key)) {
					request.appId = value;
				} else if ("partnerId".equalsIgnoreCase(key)) {
					request.partnerId = value;
				} else if ("prepayId".equalsIgnoreCase(key)) {
					request.prepayId = value;
				} else if ("nonceStr".equalsIgnoreCase(key)) {
					request.nonceStr = value;
				} else if ("timeStamp".equalsIgnoreCase(key)) {
					request.timeStamp = value;
				} else if ("sign".equalsIgnoreCase(key)) {
					request.sign = value;
				} else if ("package".equalsIgnoreCase(key)) {
					request.packageValue = value;
				}
			}
		}
		request.extData = "app data";
		return request;
	}
}
