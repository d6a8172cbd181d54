/*
 * Hosts the payment page fragments. For the two payment fragments it copies payType, url and order
 * id from the intent into the fragment bundle. A goback=1 return link shows a tip and closes the
 * activity 3 seconds later through a Runnable that posts a finish message to the handler. Pay
 * state from pages is passed to the current fragment, and closing with payType 1 calls
 * PayManager.ensureConfig.
 */
package com.evdavan.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.common.PayResources;
import com.evdavan.pay.ui.payment.PayCallback;
import com.evdavan.pay.ui.payment.PayNavigator;
import com.evdavan.sdk.util.ToastUtil2;

public class PayActivity extends BaseActivity implements PayHost {
    private int payType;

    /**
     * Closes the activity only for messages with arg1 == 1, the value that sendFinishMessage sets.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                closeWithBundle((Bundle) null);
            }
        }
    };

    private void sendFinishMessage() {
        Message msg = Message.obtain();
        msg.arg1 = 1;
        handler.sendMessage(msg);
    }

    /**
     * Posted with a delay from onNewIntent; running it sends the finish message, so the close
     * happens on the handler.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            sendFinishMessage();
        }
    };

    @Override
    protected void readIntent(Intent intent) {
        fragmentClass = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        readIntentExtras(intent);
    }

    private void readIntentExtras(Intent intent) {
        // Only these two fragment classes receive the extras; a missing payType defaults to 1 and
        // a missing order id to 0.
        if (PaymentFragment.class.equals(fragmentClass) || PayNavigator.class.equals(fragmentClass)) {
            payType = intent.getIntExtra("payType", 1);
            bundle.putInt("payType", payType);
            bundle.putString("url", intent.getStringExtra("url"));
            bundle.putLong("evdavanOrderId", intent.getLongExtra("evdavanOrderId", 0));
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A goback=0 link, a null data string or any other link does nothing; only goback=1 shows
        // the tip and schedules the close after 3000 ms.
        if (intent.getDataString() == null || !intent.getDataString().equals("laohupay://alipay/fastpay/settings?goback=0")) {
            if (intent.getDataString() != null && intent.getDataString().equals("laohupay://alipay/fastpay/settings?goback=1")) {
                ToastUtil2.show(this, PayResources.getString(context,"lib_pay_activity_tips"));
                // 页面提示3s后退出
                handler.postDelayed(finishRunnable, 3000);
            }
        }
    }

    @Override
    protected void initFragment() {
        showFragment(fragmentClass, bundle);
    }

    /**
     * A page of the QR-code cashier reports its state to the cashier, which reports it on close.
     */
    @Override
    public void setPayState(int state) {
        // Looks up the fragment in the content container; if it does not implement PayCallback,
        // the state is dropped.
        Fragment cashier = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (cashier instanceof PayCallback) {
            ((PayCallback) cashier).setState(state);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // payType 1 is also the value used when the intent carried no payType.
        if(payType == 1){
            PayManager.getInstance(context).ensureConfig();
        }
    }
    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, PayActivity.class);
        // NEW_TASK lets callers start this activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentClazz", fragmentClass);
        return intent;
    }
}
