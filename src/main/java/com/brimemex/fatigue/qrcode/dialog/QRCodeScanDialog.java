/*
 * Full-screen camera dialog that scans QR codes and, for codes whose text begins with "one_",
 * checks them with the server before handing a usable login code on to a ScanConfirmDialog.
 * newInstance stores the app id and key as fragment arguments. onCreateView reads them back,
 * starts continuous decoding and wires the back button, while onResume and onPause start and stop
 * the camera. Each decoded result pauses the camera, which resumes only on a retry from a failure
 * tip or a failed network check; any success reply from the server closes this dialog. The
 * callback given to setLoginCallback is forwarded to the confirm dialog when one is shown.
 */
package com.brimemex.fatigue.qrcode.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.certify.util.ToastUtil;
import com.brimemex.fatigue.qrcode.ScanEventReporter;
import com.brimemex.fatigue.qrcode.TipsDialog;
import com.brimemex.fatigue.qrcode.response.QRCodeResponse;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.request.QrCodeCheckRequest;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.LoginTokenUtil;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.ViewUtil;
import com.wellevia.journeyapps.barcodescanner.BarcodeCallback;
import com.wellevia.journeyapps.barcodescanner.BarcodeResult;
import com.wellevia.journeyapps.barcodescanner.CameraPreview;
import com.wellevia.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.wellevia.zxing.ResultPoint;
import com.wellevia.zxing.client.android.BeepManager;

import java.util.List;

public class QRCodeScanDialog extends DialogFragment {
    private final static String KEY_APP_ID = "KEY_APP_ID";
    private final static String KEY_APP_KEY = "KEY_APP_KEY";

    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * Text of the most recent decode; validateQrCode sends it to the server and showConfirmDialog
     * passes it to ScanConfirmDialog, so it must still hold the code being checked when those run.
     */
    private String qrValue;

    private TextView goBackView;
    private IScanLoginCallback loginCallback;
    private FrameLayout titleLayout;

    // app_id
    private int appId = 0;

    // app_key
    private String appKey;

    // 登录token
    private String loginToken;

    private Context appContext;

    /**
     * Arguments survive fragment recreation, so the id and key go into the Bundle rather than
     * straight into fields; readArguments copies them back out when the view is created.
     */
    public static QRCodeScanDialog newInstance(int appId, String appKey) {
        QRCodeScanDialog qrCodeScanDialog = new QRCodeScanDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APP_ID, appId);
        bundle.putString(KEY_APP_KEY, appKey);
        qrCodeScanDialog.setArguments(bundle);
        return qrCodeScanDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is what the resource lookups, toasts, reports
        // and network calls below use; onCreateView sets it again.
        appContext = getActivity().getApplicationContext();
        // The style, layout and view ids are all resolved by resource name through ViewUtil rather
        // than through generated constants, so the names here must match the packaged resources.
        setStyle(STYLE_NO_FRAME, ViewUtil.getStyleId(appContext, "LibZxingScanDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        View contentView = inflater.inflate(ViewUtil.getLayoutId(appContext, "lib_zxing_qr_code_scan"), null);
        barcodeView = contentView.findViewById(ViewUtil.getViewId(appContext, "barcode_scanner"));
        goBackView = contentView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_scan_goback"));
        titleLayout = contentView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_title_layout"));

        // readArguments uses barcodeView and goBackView, so it must run after the findViewById
        // calls above; setupWindow likewise needs titleLayout.
        readArguments(getArguments());
        setupWindow();
        ScanEventReporter.INSTANCE.reportOpenScanView(appContext);
        return contentView;
    }

    private void setupWindow() {
        FatigueLog.logDebug("FatiguePlatform", "isCutoutModeEdges=" + ViewUtil.hasDisplayCutout(getActivity()));
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            // FLAG_FULLSCREEN hides the status bar for this dialog's window.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Only on devices with a display cutout: from Android P the window may draw into the
            // short-edge cutout, and in portrait the title bar gets status-bar padding so it stays
            // clear of it.
            if (ViewUtil.hasDisplayCutout(getActivity())) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(attrs);

                // 如果是竖屏状态则增加状态栏内间距
                if (DeviceInfoUtil.isPortrait(getActivity())) {
                    ViewUtil.applyStatusBarPadding(titleLayout);
                }
            }

            // 内容布局延伸到系统栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Besides copying the app id and key, this starts continuous decoding into barcodeCallback and
     * creates the BeepManager that callback uses. With no arguments appId stays 0 and appKey null.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            appId = args.getInt(KEY_APP_ID);
            appKey = args.getString(KEY_APP_KEY);
        }
        // Initialize the barcodeView
        barcodeView.decodeContinuous(barcodeCallback);
        beepManager = new BeepManager(getActivity());

        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Every dismissal in this class goes through here, and an exception from dismiss is only
     * printed instead of being thrown to the camera, network or click callback that asked for it.
     */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The camera preview is restarted on every resume, because onPause releases it.
        resumeScanning();
        FatigueLog.logDebug("FatiguePlatform", "QRCodeScanFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseScanning();
        FatigueLog.logDebug("FatiguePlatform", "QRCodeScanFragment onPause");
    }

    /**
     * Restarts the camera and registers cameraStateListener so that a camera failure reaches
     * cameraError.
     */
    private void resumeScanning() {
        resumeCamera();
        barcodeView.getBarcodeView().addStateListener(cameraStateListener);
    }

    private void resumeCamera() {
        barcodeView.resume();
    }

    private void pauseScanning() {
        stopScanning();
    }

    private void stopScanning() {
        barcodeView.pause();
    }

    /**
     * Continuous decoding can deliver results again and again, so each result pauses the camera
     * before anything else happens; scanning only restarts from the retry tip or the no-network
     * path.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result != null) {
                qrValue = result.getText();
                FatigueLog.logDebug("FatiguePlatform", "QRCodeScanDialog qrValue=" + qrValue);
                beepManager.playBeepSoundAndVibrate();
                barcodeView.pause();
                // 只处理 one_ 开头的二维码
                if (!TextUtils.isEmpty(qrValue) && qrValue.startsWith("one_")) {
                    validateQrCode();
                } else {
                    // Any other text, including an empty one, gets a retry tip and no server call.
                    showTipsDialog("客户端不支持扫描此二维码，请下载正确的PC端或移动端进行扫码");
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Must be set before a code is confirmed: showConfirmDialog reads this field at that moment
     * and hands it to ScanConfirmDialog.
     */
    public void setLoginCallback(IScanLoginCallback callback) {
        loginCallback = callback;
    }

    /**
     * 摄像头状态改变callback
     */
    private final CameraPreview.StateListener cameraStateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {
        }

        @Override
        public void previewStarted() {
        }

        @Override
        public void previewStopped() {
        }

        @Override
        public void cameraClosed() {
        }

        // Shows a non-cancelable tip whose only button closes the whole scan dialog; if the tip
        // can't be shown it falls back to a toast and closes, and with no activity it just logs
        // and closes.
        @Override
        public void cameraError(Exception error) {
            if (null != getActivity() && null != appContext) {
                try {
                    TipsDialog tipsDialog = TipsDialog.newInstance(getActivity(), "扫描失败", "拍照功能启动失败，请您在系统设置中配置当前游戏的拍照权限为“可用”", "确定");
                    tipsDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                        }
                    });
                    tipsDialog.setCancelable(false);
                    tipsDialog.show(getFragmentManager(), "tipsDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getActivity(), "拍照功能启动失败，请您在系统设置中配置当前游戏的拍照权限为“可用”");
                    dismissDialog();
                }
            } else {
                FatigueLog.logError("FatiguePlatform", "cameraError null content");
                dismissDialog();
            }
        }
    };

    ////////////////////以下为一通行证扫码功能///////////////////

    /**
     * 验证二维码信息
     */
    private void validateQrCode() {
        // 校验网络连接
        int networkType = NetworkUtil.getInstance(appContext).getActiveNetworkType();
        // -1 means no active network: the user gets a toast, and the camera that barcodeResult
        // paused is resumed so scanning carries on without a retry dialog.
        if (networkType == -1) {
            FatigueLog.logDebug("FatiguePlatform", "doValidateQrCode Network error");
            ToastUtil.showToast(appContext, "网络连接不可用，请检查您当前的网络连接是否正常.");
            if (null != barcodeView) {
                barcodeView.resume();
            }
            return;
        }

        // Sends the app id, key, channel, current user id and token along with the scanned text;
        // the three callbacks below choose between confirming, a tip, and a retry.
        QrCodeCheckRequest.create(appContext, appId, OneUtil.getChannelId(), appKey,
                OneUtil.getUserId(), OneUtil.getToken(), qrValue, new RequestCallback<QRCodeResponse>() {
                    @Override
                    public void onSuccess(QRCodeResponse qrCodeResponse, String msg) {
                        FatigueLog.logDebug("FatiguePlatform", "doValidateQrCode onSuccess result=" + JsonUtil.toJson2(qrCodeResponse) + " msg=" + msg);
                        // A null response or result skips both branches but still closes the
                        // scanner below.
                        if (null != qrCodeResponse && null != qrCodeResponse.getResult()) {
                            if (qrCodeResponse.getResult().isNormalType()) {
                                // The result's app name field is used as the login token; if it is
                                // empty, showConfirmDialog falls back to a local default.
                                loginToken = qrCodeResponse.getResult().getAppName();
                                showConfirmDialog();
                            } else {
                                ToastUtil.showTip(appContext, "请扫描登录二维码！");
                            }
                        }
                        // Every success reply closes this dialog, including one for a non-login
                        // code, so the user has to reopen the scanner to try again.
                        dismissDialog();
                        ScanEventReporter.INSTANCE.reportScanSuccess(appContext, OneUtil.getUserId());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        FatigueLog.logDebug("FatiguePlatform", "doValidateQrCode onFail code=" + code + " msg=" + msg);
                        // The server's message is shown when there is one, otherwise a generic
                        // hint; the tip's button resumes scanning.
                        showTipsDialog(TextUtils.isEmpty(msg) ? "二维码扫描失败，请扫描游戏PC客户端中出现的二维码！" : msg);
                        ScanEventReporter.INSTANCE.reportScanFail(appContext, code);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        FatigueLog.logDebug("FatiguePlatform", "doValidateQrCode onError code=" + code + " msg=" + msg);
                        // Errors always show the generic hint and ignore msg, unlike onFail above.
                        showTipsDialog("二维码扫描失败，请扫描游戏PC客户端中出现的二维码！");
                        ScanEventReporter.INSTANCE.reportScanFail(appContext, code);
                    }
                }).execute();
    }

    /**
     * 展示弹窗
     */
    private void showConfirmDialog() {
        try {
            // 如果服务端未返回token，则使用本地token
            if (TextUtils.isEmpty(loginToken)) {
                loginToken = LoginTokenUtil.getDefaultToken(getActivity());
            }
            // The callback set through setLoginCallback travels to the confirm dialog, which
            // receives the app id, key, token and scanned text.
            ScanConfirmDialog scanConfirmDialog = ScanConfirmDialog.newInstance(appId, appKey, loginToken, qrValue);
            scanConfirmDialog.setLoginCallback(loginCallback);
            scanConfirmDialog.show(getActivity().getFragmentManager(), "QR");
            // Closing this scanner is posted on barcodeView with a 1000 ms delay rather than done
            // at once.
            barcodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码失败后展示弹窗
     */
    private void showTipsDialog(String content) {
        // The tip can't be cancelled, so its rescan button, which resumes the paused camera, is
        // the only way back to scanning; without an activity, or if the tip fails to show, the
        // scanner closes instead.
        if (null != getActivity() && null != appContext) {
            try {
                TipsDialog tipsDialog = TipsDialog.newInstance(getActivity(), "扫描失败", content, "重新扫描");
                tipsDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        barcodeView.resume();
                    }
                });
                tipsDialog.setCancelable(false);
                tipsDialog.show(getFragmentManager(), "tipsDialog");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(getActivity(), content);
                dismissDialog();
            }
        } else {
            FatigueLog.logError("FatiguePlatform", "showTipsDialog null content=" + content);
            dismissDialog();
        }
    }
}
