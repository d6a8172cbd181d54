/*
 * Hosts a payment page fragment named in the launching intent and reports the outcome when it is
 * destroyed. Pages pass a result code in through setPayState. onDestroy uploads a cancel, fail or
 * success event with the price, then passes the code to PayManager.notifyResult.
 */
package com.evdavan.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.brimemex.support.skin.annotation.Skinnable;

import java.util.HashMap;

@Skinnable
public class OrderActivity extends BaseActivity implements PayHost{

    /**
     * Stays -1 until a page reports a result, and -1 is logged as a cancel, the same as 0.
     */
    private int resultCode = -1;

    @Override
    protected void readIntent(Intent intent) {
        // The fragment class arrives as a Serializable extra set by createIntent.
        fragmentClass = (Class<? extends Fragment>) intent.getSerializableExtra("fragmentClazz");
        readBundleExtra(intent);
    }

    private void readBundleExtra(Intent intent) {
        Bundle extraBundle = intent.getBundleExtra("KEY_BUNDLE");
        // The inherited bundle is replaced only when the KEY_BUNDLE extra is present.
        if (extraBundle != null) {
            bundle = extraBundle;
        }
    }

    @Override
    protected void initFragment() {
        showFragment(fragmentClass, bundle);
    }

    @Override
    public void setPayState(int resultCode) {
        this.resultCode = resultCode;
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, OrderActivity.class);
        // NEW_TASK lets callers start this activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentClazz", fragmentClass);
        return intent;
    }
    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle b) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentClazz", fragmentClass);
        intent.putExtra("KEY_BUNDLE", b);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HashMap<String, String> params = CommonParams.create(this);
        params.put("money", String.valueOf(PayManager.getInstance(context).getPrice()));
        // Codes 1 and 3 both log a failure and 2 logs a success; any other code logs nothing.
        switch (resultCode) {
            case 0:
            case -1:
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanPayCancel", params);
                break;
            case 1:
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanPayFail", params);
                break;
            case 2:
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanPaySuccess", params);
                break;
            case 3:
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanPayFail", params);
                break;
        }
        // Runs after the event switch for every code, including ones that logged nothing.
        PayManager.getInstance(context).notifyResult(resultCode);
    }
}
