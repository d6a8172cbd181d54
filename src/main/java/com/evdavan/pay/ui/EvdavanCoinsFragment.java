/*
 * Shows the coins balance and the amount to pay for an order that the previous screen passed in,
 * then asks the server to check that order's result when the user confirms. initData must run
 * before createView, because initViews reads the order and price it stores. A successful check
 * logs a success event, sets the host's pay state to 2 and finishes with success. The title bar's
 * return button steps back one screen. Its close button asks for confirmation before closing the
 * whole payment flow.
 */
package com.evdavan.pay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.http.TaskRunner.DefaultCallback;
import com.evdavan.pay.http.TaskRunner.ResultTask;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.view.TitleSampleLayout;

import java.util.HashMap;
import java.util.Locale;

public class EvdavanCoinsFragment extends BasePayFragment {

    /**
     * Amount to pay as an integer count in hundredths, for example 1999 shows as 19.99. It is also
     * sent as the money field of every event this fragment logs.
     */
    private int price;
    /**
     * Order created by the previous screen. It supplies the balance shown here and the order id
     * used by the result check.
     */
    private EvdavanCoinsOrder coinsOrder;
    @ViewMapping(str_ID = "titleLayout")
    private TitleSampleLayout titleLayout;

    @ViewMapping(str_ID = "tvEvdavanCoinsBalance")
    private TextView balanceText;

    @ViewMapping(str_ID = "tvPayAmount")
    private TextView payAmountText;

    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    private PayHost payHost;

    @Override
    protected void initData() {
        super.initData();
        // read the order from the arguments
        if (getArguments() != null) {
            coinsOrder = getArguments().getParcelable("evdavan_coins_order");
            price = getArguments().getInt("price");
        }
    }

    @Override
    protected View createView(View parent) {
        // The cast requires the hosting activity to implement PayHost, which receives the pay
        // state.
        payHost = ((PayHost) getActivity());
        setupWindow();
        View v = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_order_evdavan_coins"), container, false);
        // Fields marked with ViewMapping stay null until this injection, so it has to come before
        // initViews.
        ViewInjector.inject(this, v);
        initViews();
        return v;
    }

    private void initViews() {
        titleLayout.setTitle(getResString("lib_pay_evdavan_coins_pay"));
        titleLayout.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        titleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCancelPay();
            }
        });

        // Balance is divided by 100 like the price, so a balance of 12345 shows as 123.45 with two
        // decimals in the default locale.
        float balance = coinsOrder.getBalance() / 100f;
        float payAmount = price / 100f;

        balanceText.setText(String.format(getResString("lib_pay_evdavan_coins_balance_num"), String.format(Locale.getDefault(), "%.2f", balance)));
        payAmountText.setText(String.format(getResString("lib_pay_evdavan_coins_pay_num"), String.format(Locale.getDefault(), "%.2f", payAmount)));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCoinsPay();
            }
        });
    }

    /**
     * Only onSuccess is overridden, so a failed or unreachable check is left to DefaultCallback's
     * own handling and the screen stays open.
     */
    private void submitCoinsPay() {
        RequestTask queryOrder = new RequestTask.Builder()
                .setTask(new ResultTask<Void>() {
                    @Override
                    public ApiResponse<Void> runTask() {
                        // Only the result of the order already created is queried; no new order is
                        // made here.
                        return new PayApiClient(context).checkPayResult("2", coinsOrder.getOrderId());
                    }
                })
                .setCallback(new DefaultCallback<Void>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> result) {
                        super.onSuccess(result);
                        logPayEvent("evdavan", "thirdPaySuccess", null);
                        payHost.setPayState(2);
                        finishWithSuccess();
                    }
                })
                .setLoadingMessage(getResString("lib_pay_is_requesting_data"))
                .build();
        TaskRunner.getInstance().run(context, queryOrder);
    }

    private void logPayEvent(String payType, String eventName, HashMap<String, String> extras) {
        HashMap<String, String> commonParams = CommonParams.create(context);
        // CommonParams gives a fresh map each call, and money and type are added on top of it;
        // extras are merged last, so they replace any key of the same name.
        commonParams.put("money", String.valueOf(price));
        commonParams.put("type", payType);
        if (extras != null) {
            commonParams.putAll(extras);
        }
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, eventName, commonParams);
    }

    private void confirmCancelPay() {
        // The confirm button closes the whole payment flow through closePay and logs the cancel
        // click. The continue button passes a null listener.
        showConfirmDialog(getResString("lib_pay_pay") + getResString("lib_pay_cancel_payment_warn"),
                getResString("lib_pay_cancel_payment"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "clickCancelPayView", CommonParams.create(context));
                        closePay();
                    }
                }, getResString("lib_pay_continue_payment"), null);
    }

}
