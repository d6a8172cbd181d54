/*
 * Shows the payment methods the server offers in a grid, and when the user presses next, creates
 * an order for the selected method and hands it to the PayCallback for navigation. initViews wires
 * the grid and the button, then starts loadPayTypes. The button's handler picks one of three order
 * requests by the selected type's number. Each request is a builder-made task run by TaskRunner:
 * runTask calls PayApiClient, and the callback reports a state to the PayCallback and then
 * navigates with a Bundle that the next page reads. The callback field must be set, either by
 * setCallback or by initData from the parent fragment, before any response arrives.
 */
package com.evdavan.pay.ui.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.IapOrder;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.bean.PayOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.ui.BasePayFragment;
import com.evdavan.pay.ui.PayTypeAdapter;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ClickUtil;
import com.evdavan.sdk.util.ViewInjector;

import java.util.List;

public class PayTypeFragment extends BasePayFragment {

    @ViewMapping(str_ID = "pay_type_layout")
    private GridView payTypeGrid;

    @ViewMapping(str_ID = "next")
    private TextView nextButton;

    /**
     * Receives state codes and navigation requests; every request callback dereferences it, so it
     * has to be non-null by the time a response comes back.
     */
    private PayCallback callback;

    /**
     * Created in initViews; holds the pay types and the selected position that the next button
     * reads.
     */
    private PayTypeAdapter adapter;

    @Override
    protected void initData() {
        // A page that the system recreated gets no callback set; the cashier holding it is one.
        if (callback == null && getParentFragment() instanceof PayCallback) {
            callback = (PayCallback) getParentFragment();
        }
    }

    @Override
    protected View createView(View view) {
        view = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_select_type"), null);
        // Fills the @ViewMapping fields from the inflated view; this has to run before initViews,
        // which uses payTypeGrid and nextButton.
        ViewInjector.inject(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        adapter = new PayTypeAdapter(context);
        payTypeGrid.setAdapter(adapter);
        payTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting only updates the adapter; no order is created until next is pressed.
                adapter.select(position);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so that a double tap does not start two order
                // requests.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                PayType payType = (PayType) adapter.getItem(adapter.getSelectedPosition());
                // When no item comes back the tap does nothing at all, including the tracking
                // event below.
                if (payType != null) {
                    int type = payType.getType();
                    // Type 1 leads to a coins order and 8 to an IAP order. Type 1022 leads to a
                    // QR-code order with isPcMode true, and every other type to one with isPcMode
                    // false. All but the IAP path pass the good id from PayManager.
                    switch (type) {
                        case 1:
                            requestEvdavanCoinsOrder(type, PayManager.getInstance(context).getGoodId());
                            break;
                        case 8:
                            requestIapOrder(type);
                            break;
                        case 1022:
                            requestQrCodeOrder(type, true, PayManager.getInstance(context).getGoodId());
                            break;
                        default:
                            requestQrCodeOrder(type, false, PayManager.getInstance(context).getGoodId());
                            break;
                    }
                    //埋点
                    DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "clickPCPayNextButton", CommonParams.create());
                }
            }
        });

        // The list is fetched after the listeners are set, so its results land in an adapter that
        // is already attached to the grid.
        loadPayTypes();
    }

    /**
     * Fetches the pay types and fills the adapter; if it fails to get them, it sets state 1 and
     * closes the page, since there is nothing to choose from.
     */
    private void loadPayTypes() {
        RequestTask.Builder task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<List<PayType>>() {
                    @Override
                    public ApiResponse<List<PayType>> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.fetchPlatformInfo("4");
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<List<PayType>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PayType>> response) {
                        super.onSuccess(response);
                        List<PayType> payTypes = response.getData();
                        // A successful response with no data leaves the grid empty and the page
                        // open.
                        if (payTypes == null) {
                            return;
                        }
                        // Drops the first type-8 entry when PayManager has no verify sign. The
                        // break right after remove ends the for-each loop before its iterator
                        // advances again, which keeps the removal from throwing
                        // ConcurrentModificationException; as a result, at most one type-8 entry
                        // is removed.
                        for (PayType payType : payTypes) {
                            if (payType.getType() == 8 && TextUtils.isEmpty(PayManager.getInstance(context).getVerifySign())) {
                                payTypes.remove(payType);
                                break;
                            }
                        }
                        adapter.setData(response.getData());
                    }

                    @Override
                    public void onFailed(ApiResponse<List<PayType>> response) {
                        super.onFailed(response);
                        // Unlike failures of the order requests below, a failure here also closes
                        // the page.
                        callback.setState(1);
                        closePage();
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        callback.setState(1);
                        closePage();
                    }

                })
                .setLoadingMessage(getString("lib_pay_is_requesting_data"));
        TaskRunner.getInstance().run(context, task.build());
    }

    /**
     * Creates a QR-code order for payType. On success it wraps the result together with the type
     * in a QRCodeOrder under "qr_code_order", the key QRCodeDisplayFragment reads in initData,
     * then sets state 0 and navigates to QR_CODE. Failures set state 1 and leave this page open
     * for another try.
     */
    private void requestQrCodeOrder(final int payType, final boolean isPcMode, final String param) {
        RequestTask.Builder task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<PayOrder>() {

                    @Override
                    public ApiResponse<PayOrder> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.requestPayment(payType, isPcMode, param);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<PayOrder>() {
                    @Override
                    public void onSuccess(ApiResponse<PayOrder> response) {
                        super.onSuccess(response);
                        PayOrder payOrder = response.getData();
                        Bundle args = new Bundle();
                        args.putParcelable("qr_code_order", new QRCodeOrder(payType, payOrder));
                        callback.setState(0);
                        callback.navigate(PayNavigator.PayChannel.QR_CODE, args);
                    }

                    @Override
                    public void onFailed(ApiResponse<PayOrder> response) {
                        super.onFailed(response);
                        callback.setState(1);
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        callback.setState(1);
                    }
                })
                .setLoadingMessage(getString("lib_pay_is_requesting_data"));
        TaskRunner.getInstance().run(context, task.build());
    }

    /**
     * Creates an IAP order through createPayOrder, which takes neither the type nor a good id. The
     * result travels under the same "qr_code_order" key and QRCodeOrder wrapper as the QR path,
     * but goes to the IAP channel.
     */
    private void requestIapOrder(final int payType) {
        RequestTask task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<IapOrder>() {

                    @Override
                    public ApiResponse<IapOrder> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.createPayOrder();
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<IapOrder>() {
                    @Override
                    public void onSuccess(ApiResponse<IapOrder> response) {
                        super.onSuccess(response);
                        callback.setState(0);
                        IapOrder payOrder = response.getData();
                        // Navigation is skipped if the activity is gone or finishing by the time
                        // the response arrives; state 0 has already been set either way.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Bundle args = new Bundle();
                            args.putParcelable("qr_code_order", new QRCodeOrder(payType, payOrder));
                            callback.navigate(PayNavigator.PayChannel.IAP, args);
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<IapOrder> response) {
                        super.onFailed(response);
                        callback.setState(1);
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        callback.setState(1);
                    }
                })
                .setLoadingMessage(getString("lib_pay_loading"))
                .build();
        TaskRunner.getInstance().run(context, task);
    }

    /**
     * Creates a coins order for the good id and passes it on under "evdavan_coins_order" to the
     * EVDAVAN_COINS channel.
     */
    private void requestEvdavanCoinsOrder(final int payType, final String param) {
        RequestTask.Builder task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<EvdavanCoinsOrder>() {
                    @Override
                    public ApiResponse<EvdavanCoinsOrder> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.createCoinsOrder("4", payType, param);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<EvdavanCoinsOrder>() {
                    @Override
                    public void onSuccess(ApiResponse<EvdavanCoinsOrder> response) {
                        super.onSuccess(response);
                        // State 0 is set before the null check, so a success with no data still
                        // reports 0 but leaves the user on this page.
                        callback.setState(0);
                        EvdavanCoinsOrder evdavanCoinsOrder = response.getData();
                        if (evdavanCoinsOrder != null) {
                            Bundle args = new Bundle();
                            args.putParcelable("evdavan_coins_order", evdavanCoinsOrder);
                            callback.navigate(PayNavigator.PayChannel.EVDAVAN_COINS, args);
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<EvdavanCoinsOrder> response) {
                        super.onFailed(response);
                        callback.setState(1);
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        callback.setState(1);
                    }
                })
                .setLoadingMessage(getString("lib_pay_is_requesting_data"));
        TaskRunner.getInstance().run(context, task.build());
    }

    /**
     * Set by the code that creates this page; initData falls back to the parent fragment only when
     * this was never called.
     */
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
