package com.evdavan.pay.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evdavan.pay.bean.PayResult;
import com.evdavan.pay.http.JsonUtil;
import com.evdavan.sdk.util.LogUtil2;

/**
 * Runs the Alipay PayTask on a worker thread and delivers the result to the callback on the main
 * thread.
 */
public class AliPaySecurePayer {
	private final int payResultWhat;

	private PayCallback callback;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler(Looper
			.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1000:
					// Only message code 1000 is handled. If the result string cannot be parsed,
					// the method returns without calling the callback, so the caller gets no
					// answer at all.
					PayResult result = JsonUtil.parsePayResult(msg.obj
							.toString());
					if (result == null)
						return;
					LogUtil2.d("AliPaySecurePayer", "handleMessage: " + result);
					// 6 为支付宝支付类型
					if (result.isSuccess()) {
						if (callback != null)
							callback.onSuccess(6);
					} else if (result.isCancel()) {
						if (callback != null)
							callback.onCancel(6);
					} else {
						if (callback != null)
							callback.onError(6, result.getCode(), result.getMsg());
					}
					break;
			}
		}
	};

	public AliPaySecurePayer() {
		this.payResultWhat = 1000;
	}

	/**
	 * The callback is stored in a field. A second call before the first result arrives replaces
	 * it, so both results go to the newer callback.
	 */
	public void startAliPay(final String orderInfo, final Activity activity, final PayCallback callback) {
		this.callback=callback;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// PayTask.pay blocks until the payment UI closes, so it must not run on the main
				// thread.
				PayTask aliPay = new PayTask(activity);
				String resultInfo = aliPay.pay(orderInfo, true);
				Message msg = new Message();
				// payResultWhat is always 1000, which matches the only case in handleMessage.
				msg.what = payResultWhat;
				msg.obj = resultInfo;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
