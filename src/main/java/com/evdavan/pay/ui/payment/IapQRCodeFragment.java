package com.evdavan.pay.ui.payment;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.LoginResult;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.qrlogin.QrLoginPoller;
import com.evdavan.pay.ui.BasePayFragment;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ViewInjector;

/**
 * Shows the QR code of an IAP order, which the phone app scans to buy in its store, and follows
 * its state until it is paid (state 2) or expires.
 */
public class IapQRCodeFragment extends BasePayFragment implements QrLoginPoller.StateListener {

    @ViewMapping(str_ID = "lib_pay_qr_code")
    private ImageView qrCodeImage;

    @ViewMapping(str_ID = "lib_pay_qr_code_scanned_layout")
    private ViewGroup scannedLayout;

    @ViewMapping(str_ID = "lib_pay_qr_code_invalid")
    private ViewGroup invalidLayout;

    private QRCodeOrder order;
    private PayCallback listener;
    private QrLoginPoller poller;

    @Override
    protected void initData() {
        if (getArguments() != null) {
            order = getArguments().getParcelable("qr_code_order");
        }
        // A page that the system recreated gets no listener set; the cashier holding it is one.
        if (listener == null && getParentFragment() instanceof PayCallback) {
            listener = (PayCallback) getParentFragment();
        }
    }

    @Override
    protected View createView(View parent) {
        View view = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_iap_qr_code"), null);
        ViewInjector.inject(this, view);
        if (order != null) {
            loadQrCode(order.getCode());
        }
        return view;
    }

    private void loadQrCode(final String qrValue) {
        RequestTask task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<byte[]>() {
                    @Override
                    public ApiResponse<byte[]> runTask() {
                        return new PayApiClient(context).fetchQrCodeImage(qrValue, 300, 300);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<byte[]>() {
                    @Override
                    public void onSuccess(ApiResponse<byte[]> response) {
                        byte[] image = response.getData();
                        qrCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                        poller = new QrLoginPoller(context, 1);
                        poller.setListener(IapQRCodeFragment.this);
                        poller.pollLoginStatus(context, qrValue);
                    }
                })
                .setLoadingMessage(getResString("lib_pay_loading"))
                .build();
        TaskRunner.getInstance().run(context, task);
    }

    @Override
    public void onStateChanged(QrLoginPoller.LoginState state, LoginResult loginResult) {
        switch (state) {
            case SCANNED:
                scannedLayout.setVisibility(View.VISIBLE);
                break;
            case EXPIRED:
                invalidLayout.setVisibility(View.VISIBLE);
                break;
            case PAY_COMPLETE:
                if (listener != null) {
                    listener.setState(2);
                }
                closePage();
                break;
            default:
                break;
        }
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (poller != null) {
            poller.setListener(null);
            poller.cancelPolling();
        }
    }
}
