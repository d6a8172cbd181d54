/*
 * Shows the QR code for an order made on the pay-type page and polls the server until the order is
 * paid or the code expires. initData reads the QRCodeOrder from the arguments, and initViews
 * starts loading the image and builds a clickable refresh link. Once the image is in place,
 * recordRefreshTime starts polling: TimeoutHandler fires after QUERY_INTERVAL, queryOrderStatus
 * asks the server, and each failed query schedules the next one. Polling stops on success, once
 * REFRESH_TIMEOUT has passed since the last image load, or when the view is destroyed.
 */
package com.evdavan.pay.ui.payment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.http.QRCodeLoader;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.ui.BasePayFragment;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.BitmapUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;

public class QRCodeDisplayFragment extends BasePayFragment {

    @ViewMapping(str_ID = "lib_pay_qr_code")
    private ImageView qrCodeImage;

    @ViewMapping(str_ID = "lib_pay_qr_code_tips_1")
    private TextView tipsText;

    @ViewMapping(str_ID = "lib_pay_qr_code_tips_no_jump")
    private TextView noJumpTipsText;

    @ViewMapping(str_ID = "lib_pay_qr_code_invalid")
    private ViewGroup invalidLayout;

    /**
     * Read from the "qr_code_order" argument; initViews, the refresh link and every poll depend on
     * it.
     */
    private QRCodeOrder order;

    private PayCallback listener;

    /**
     * Time of the last successful image load. The REFRESH_TIMEOUT window is measured from here,
     * and a manual refresh does not reset it.
     */
    private long lastRefreshTime = 0L;

    /**
     * Bound to the main looper so handleMessage can touch views; SCHEDULE_TIMEOUT is the only
     * message it acts on.
     */
    private final TimeoutHandler handler = new TimeoutHandler(Looper.getMainLooper());

    /**
     * Created on first show and reused afterwards.
     */
    private Dialog loadingDialog;

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            order = getArguments().getParcelable("qr_code_order");
        }
        // A page that the system recreated gets no listener set; the cashier holding it is one.
        if (listener == null && getParentFragment() instanceof PayCallback) {
            listener = (PayCallback) getParentFragment();
        }
    }

    @Override
    protected View createView(View view) {
        view = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_qr_code_display"), null);
        ViewInjector.inject(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        String tipsFormat = ResourceUtil.getStringByName(context,"lib_pay_simulator_qr_code_tips_1");
        String payTypeText = "";
        // Without an order nothing loads and the tips and refresh link are never set, so polling
        // never starts.
        if (order == null) {
            Log.e("QRCodeDisplayFragment", "QRCode Order is null!!!");
            return;
        }
        // Type 1022 is labeled with lib_pay_alipay and type 9 with lib_pay_wechat. Any other type
        // loads no image and formats the tips with an empty string.
        switch (order.getType()) {
            case 1022:
                payTypeText = ResourceUtil.getStringByName(context,"lib_pay_alipay");
                showLoadingDialog();
                // A direct order gets its image from the server through loadQrCodeImage. Otherwise
                // QRCodeLoader loads the code into the view, and its onLoaded does the same
                // dismiss-and-start-polling as the direct path's success.
                if (order.isDirect()) {
                    loadQrCodeImage(order.getCode(), order.getOrderId(), qrCodeImage.getMeasuredHeight(), qrCodeImage.getMeasuredWidth());
                } else {
                    QRCodeLoader.getInstance()
                            .withContext(context)
                            .load(qrCodeImage, order.getCode(), false, new QRCodeLoader.Callback2() {

                                @Override
                                public void onLoaded() {
                                    dismissLoadingDialog();
                                    recordRefreshTime();
                                }
                            });
                }
                break;
            case 9:
                payTypeText = ResourceUtil.getStringByName(context,"lib_pay_wechat");
                showLoadingDialog();
                loadQrCodeImage(order.getCode(), order.getOrderId(), qrCodeImage.getMeasuredHeight(), qrCodeImage.getMeasuredWidth());
                break;
            default:
                Log.w("QRCodeDisplayFragment", "Unsupported pay type: " + order.getType());
                break;
        }
        tipsText.setText(String.format(tipsFormat, payTypeText));

        String tipsNoJump = getString("lib_pay_click_refresh");
        SpannableString text = new SpannableString(tipsNoJump);
        // Color, underline and click handler all span the whole string, so the entire text acts as
        // the refresh link.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9700")), 0, tipsNoJump.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), 0, tipsNoJump.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Drops the pending poll before querying now, so a manual refresh does not add a
                // second query on top of the scheduled one.
                handler.removeMessages(SCHEDULE_TIMEOUT);
                queryOrderStatus(order.getOrderId());
            }
        }, 0, tipsNoJump.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noJumpTipsText.append(text);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        noJumpTipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // Tapping the dialog dismisses it, which lets the user close it if the image never
            // arrives.
            loadingDialog = DialogUtil.createDialog(context, getString("lib_pay_loading"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoadingDialog();
                }
            });
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the server for the QR image as Base64 text and decodes it into a bitmap. Only a
     * decodable bitmap dismisses the dialog and starts polling; if decoding yields no bitmap, the
     * dialog stays up and no poll starts.
     */
    private void loadQrCodeImage(final String code, final long orderId, final int width, final int height) {
        RequestTask task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<String>() {
                    @Override
                    public ApiResponse<String> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.fetchQrCodeText(code, orderId, width, height);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<String>() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        super.onSuccess(response);
                        Bitmap bitmap = BitmapUtil.decodeBase64Bitmap(response.getData());
                        if (bitmap != null) {
                            qrCodeImage.setImageBitmap(bitmap);
                            dismissLoadingDialog();
                            recordRefreshTime();
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<String> response) {
                        super.onFailed(response);
                        // A failed load closes the dialog but starts no polling.
                        dismissLoadingDialog();
                    }
                })
                .build();
        TaskRunner.getInstance().run(context, task);
    }


    /**
     * Asks the server to confirm the order. Success sets state 2, returns RESULT_OK to the
     * activity and closes the page; failure schedules another poll while an activity is attached.
     */
    private void queryOrderStatus(final long orderId) {
        RequestTask task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask<Void>() {
                    @Override
                    public ApiResponse<Void> runTask() {
                        PayApiClient apiClient = new PayApiClient(context);
                        return apiClient.confirmOrder(orderId);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<Void>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> response) {
                        super.onSuccess(response);
                        listener.setState(2);
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            closePage();
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<Void> response) {
                        super.onFailed(response);
                        if (getActivity() != null) {
                            // 查询失败后继续定时查询
                            scheduleTimeout();
                        }
                    }

                    // Polling failures are expected until the user has paid, so this callback
                    // returns false to keep them out of the default error handling.
                    @Override
                    public boolean shouldShowError() {
                        return false;
                    }
                }).build();
        TaskRunner.getInstance().run(context, task);
    }


    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    private void recordRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
        scheduleTimeout();
    }

    /**
     * Removing first keeps at most one SCHEDULE_TIMEOUT message pending, however many callers
     * schedule one.
     */
    private void scheduleTimeout() {
        handler.removeMessages(SCHEDULE_TIMEOUT);
        handler.sendMessageDelayed(handler.obtainMessage(SCHEDULE_TIMEOUT), QUERY_INTERVAL);
    }

    private void showOvertimeTips() {
        invalidLayout.setVisibility(View.VISIBLE);
        tipsText.setText(getString("lib_pay_payment_overtime_tips"));
        // Clearing the text also removes the refresh link, so no manual query is possible after
        // expiry.
        noJumpTipsText.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling so that no query or view update runs for a view that is gone.
        handler.removeMessages(SCHEDULE_TIMEOUT);
    }

    private static final int SCHEDULE_TIMEOUT = 1000;
    private static final long QUERY_INTERVAL = 5000L;
    private static final long ONE_MIN = 60 * 1000L;
    /**
     * Three minutes, which is 180000 ms.
     */
    private static final long REFRESH_TIMEOUT = 3 * ONE_MIN;

    private final class TimeoutHandler extends Handler {

        private TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCHEDULE_TIMEOUT) {
                // If the image loaded at 0 s, polls run about every 5 s plus request time. A
                // message handled at 180 s still queries, while one handled later shows the
                // overtime tips and schedules nothing more.
                if (System.currentTimeMillis() - lastRefreshTime <= REFRESH_TIMEOUT) {
                    queryOrderStatus(order.getOrderId());
                } else {
                    showOvertimeTips();
                }
            }
        }
    }
}
