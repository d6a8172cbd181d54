/*
 * Runs a continuous camera barcode scanner and routes each decoded QR text. A decode beeps, pauses
 * the camera and, when the text contains the expected qrCheck address, hands it to MobileScanTask;
 * a type-zero result switches to PcLoginConfirmFragment with the game name, QR text and PC app id,
 * a type-one result reports the order id, and anything else shows a rescan dialog. The rescan
 * button resumes the camera. Scanning is resumed with the beep on in onResume and after a
 * configuration change, and paused with the beep off in onPause and before one.
 */
package com.evdavan.sdk.ui.scanCode;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.evdavan.pay.BasePayManager;
import com.evdavan.pay.PayManager;
import com.evdavan.pay.UserInfo;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.OrderInfo;
import com.evdavan.sdk.bean.QrScanResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.scanCode.mobile.MobileScanTask;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.util.statusbar.StatusBarUtil;

import java.util.List;

public class ScanCodeFragment extends BaseFragment {

    @ViewMapping(str_ID = "barcode_scanner")
    private DecoratedBarcodeView barcodeView;
    /**
     * Created in startDecoding during onInitView; resumeScanning and pauseScanning dereference it,
     * so onInitView must run before onResume or a configuration change.
     */
    private BeepManager beepManager;

    @Override
    protected void onInitData() {
        setIsSameLayoutBetweenLandAndPort(true);
        setFragmentSize(2);
    }

    @Override
    protected void onInitTitle(boolean isFullScreen) {
        // Forces full-screen title styling whatever isFullScreen holds; the 240 dp cap is
        // converted to pixels for this device's density.
        super.onInitTitle(true);
        mTitleLayout.setTitle(getResString("lib_scan_code_title"));
        mTitleLayout.setTitleMaxWidth(DensityUtil.dipToPx(mContext, 240));
    }

    @Override
    protected View onInitView(View v) {
        setupStatusBar();
        View contentView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_scan_code"), null);
        ViewInjector.inject(this, contentView);

        startDecoding();

        return contentView;
    }

    private void setupStatusBar() {
        setSupportFullScreenStatusBar();
        final ConfigManager configManager = ConfigManager.getInstance();
        if (!configManager.isFullScreen(mActivity)) {
            StatusBarUtil.adjustStatusBar(mActivity);
        }
    }

    @Override
    protected void saveDataBeforeConfigurationChanged() {
        super.saveDataBeforeConfigurationChanged();
        // Pausing releases the camera across the configuration change;
        // restoreDataFromLastConfiguration resumes it.
        pauseScanning();
    }

    @Override
    protected void restoreDataFromLastConfiguration() {
        super.restoreDataFromLastConfiguration();
        resumeScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        suspendScanning();
    }

    private void startScanning() {
        resumeScanning();
        // The listener's only non-empty callback is cameraError, which reports a failed camera.
        barcodeView.getBarcodeView().addStateListener(stateListener);
    }

    private void resumeScanning() {
        barcodeView.resume();
        beepManager.setBeepEnabled(true);
    }

    private void suspendScanning() {
        pauseScanning();
    }

    private void pauseScanning() {
        barcodeView.pause();
        beepManager.setBeepEnabled(false);
    }

    public void startDecoding() {
        // The open-scan event is uploaded once per view creation, before decoding starts.
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "openScanViewOnMobileClient", AccountParams.getCommonParams());
        // decodeContinuous keeps calling barcodeCallback for each decode; the callback pauses the
        // view itself so the same code is not reported again and again.
        barcodeView.decodeContinuous(barcodeCallback);
        beepManager = new BeepManager(mActivity);
    }

    private final CameraPreview.StateListener stateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {
            // 预览尺寸变化后回调
        }

        @Override
        public void previewStarted() {
            // 预览开启后回调
        }

        @Override
        public void previewStopped() {
            // 预览关闭后回调
        }

        @Override
        public void cameraClosed() {
        }

        // Shown on any camera error, using the no-permission message; it cannot be cancelled, and
        // OK leaves through onBackPressed.
        @Override
        public void cameraError(Exception error) {
            // 拍照错误时回调
            showAlertDialog(getResString("lib_scan_failed"),
                    getResString("lib_has_no_permissions"),
                    getResString("zxing_button_ok"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            onBackPressed();
                        }
                    }
            ).setCancelable(false);
        }
    };

    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(final BarcodeResult result) {
            // Pausing right after the beep stops further decodes while the result is handled; only
            // the rescan button or the next resume restarts the camera.
            beepManager.playBeepSoundAndVibrate();
            barcodeView.pause();
            final String text = result.getText();
            // Uses contains rather than equality, so the address may sit anywhere in the text,
            // with anything before or after it.
            if (text.contains("https://user.scan-portal.example/qr/qrCheck")) {
                MobileScanTask task = new MobileScanTask(
                        mContext,
                        text,
                        new MobileScanTask.ScanCallback() {
                            @Override
                            public void onScanSuccess(QrScanResult bean) {
                                // The Bundle keys must match those read in
                                // PcLoginConfirmFragment.onInitData; the full scanned text, not a
                                // part of it, is passed as the QR value.
                                if (bean.isTypeZero()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scan_code_gamename", bean.getGameName());
                                    bundle.putString("scan_code_qrvalue", text);
                                    bundle.putString("scan_code_pcappid", bean.getPcAppId());
                                    switchFragment(PcLoginConfirmFragment.class, bundle);
                                } else if (bean.isTypeOne()) {
                                    LogUtil2.info("ScanCodeFragment", "qrCodeInfo.isChargeQrType()");
                                    // The order id becomes the message text of the rescan dialog.
                                    showRescanDialog(String.valueOf(bean.getOrderId()));
                                } else {
                                    showRescanDialog(getResString("lib_only_support_type_qrcode"));
                                }
                            }

                            @Override
                            public void onScanError(int errorStatus, String errorMessage) {
                                // Errors from MobileScanTask show its message and let the user
                                // rescan.
                                showRescanDialog(errorMessage);
                            }
                        });
                task.execute();
            } else {
                // Any other QR text gets the invalid-code message and no network call.
                showRescanDialog(getResString("lib_scan_invalid_code"));
            }
            // Logs every decoded text, matching or not.
            LogUtil2.debug("code", text);
        }

        @Override
        public void possibleResultPoints(final List<ResultPoint> resultPoints) {
            // 收到条码结果信息，此回调可循环执行
        }
    };

    private void checkChargeQr(final long orderId) {
        final Context context = mContext;
        if (context == null) {
            return;
        }
        ApiRequest request = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider() {

            @Override
            public BaseResult getResponse() {
                return new ApiClient(context).getOrderInfo(orderId);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback(){
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                OrderInfo orderInfo = (OrderInfo) result.getResult();
                Account account = CorePlatform.getInstance().getAccount(context);
                if (account != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId(account.getUserId());
                    userInfo.setUserToken(account.getToken());
                    PayManager.getInstance(context).payByOrderId(context, orderInfo.getOrderId(), userInfo,
                            new BasePayManager.LogoutListener() {
                                @Override
                                public void onLogout() {
                                    CorePlatform.getInstance().logout(context);
                                }
                            },
                            new BasePayManager.PayResultListener() {
                                @Override
                                public void onPayResult(int code) {
                                    LogUtil2.warn("ScanCodeFragment", "onPayOrderResult: code = " + code);
                                }
                            }
                    );
                } else {
                    LogUtil2.error("ScanCodeFragment", "checkChargeQR: current account is null");
                }
            }
        }).withUrl(ResourceUtil.getString(context, "lib_evdavan_loading")).build();

        RequestDispatcher.getInstance().execute(context, request);
    }

    private void showRescanDialog(final String msg) {
        showAlertDialog(getResString("lib_scan_failed"), msg, getResString("lib_rescan"), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Resumes only the camera view; the decode path paused barcodeView directly and
                // never disabled the beep, so nothing else needs restoring.
                barcodeView.resume();
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext, "clickRescanButtonOnMobileClient", AccountParams.getCommonParams());
            }
        }).setCancelable(false);
    }
}
