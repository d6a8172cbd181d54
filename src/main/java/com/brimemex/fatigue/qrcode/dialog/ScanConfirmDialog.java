/*
 * Asks the user to confirm logging in to the PC client named appName with the current account,
 * after a QR code has been scanned. newInstance packs the app id, key, name and QR value into the
 * arguments. onCreateView reads them, wires the confirm and back buttons, makes the window
 * fullscreen and starts a ten-minute expiry timer. Confirming sends a BindQrCodeTask. Success
 * reports true to the login callback and closes the dialog; failure, error or expiry show a
 * TipsDialog, whose button closes this dialog and reports false. Outcomes are also uploaded
 * through ScanEventReporter.
 */
package com.brimemex.fatigue.qrcode.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.certify.util.ToastUtil;
import com.brimemex.fatigue.qrcode.ScanEventReporter;
import com.brimemex.fatigue.qrcode.TipsDialog;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.request.BindQrCodeTask;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.ViewUtil;

/**
 * @description 确认扫码登录Dialog
 */
public class ScanConfirmDialog extends DialogFragment {

    /**
     * Only the arguments are stored; the login callback is set separately through
     * setLoginCallback, and without it the outcomes are only logged.
     */
    public static ScanConfirmDialog newInstance(int appId, String appKey, String appName, String qrValue) {
        ScanConfirmDialog dialog = new ScanConfirmDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_APP_ID, appId);
        args.putString(KEY_APP_KEY, appKey);
        args.putString(KEY_APP_NAME, appName);
        args.putString(KEY_QR_VALUE, qrValue);
        dialog.setArguments(args);
        return dialog;
    }

    // Components
    private Context appContext;
    private TextView backView;
    private TextView gameNameText;
    private ImageView loginTypeIcon;
    private TextView usernameText;
    private LinearLayout confirmLayout;
    private FrameLayout titleLayout;

    // Properties
    private int appId;
    private String appKey;
    private String appName;
    private String qrValue;

    // Keys
    private static final String KEY_APP_ID = "KEY_APP_ID";
    private static final String KEY_APP_KEY = "KEY_APP_KEY";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";
    private static final String KEY_QR_VALUE = "KEY_QR_VALUE";

    private CountDownTimer expiryTimer;


    private IScanLoginCallback loginCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it applies; appContext is
        // assigned here and again in onCreateView.
        appContext = getActivity().getApplicationContext();
        setStyle(DialogFragment.STYLE_NO_FRAME, ViewUtil.getStyleId(appContext, "LibZxingScanDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        View rootView = inflater.inflate(ViewUtil.getLayoutId(appContext, "lib_zxing_qr_code_confirm"), null);
        backView = (TextView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_scan_goback"));
        gameNameText = (TextView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_login_game_name"));
        loginTypeIcon = (ImageView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_login_type"));
        usernameText = (TextView) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_login_username"));
        confirmLayout = (LinearLayout) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_login_layout"));
        titleLayout = (FrameLayout) rootView.findViewById(ViewUtil.getViewId(appContext, "lib_zxing_title_layout"));
        // readArguments sets text and click listeners on the views found above, and
        // applyWindowFlags may pad titleLayout, so both must run after the lookups.
        Bundle args = getArguments();
        readArguments(args);
        applyWindowFlags();
        startCountdown();
        return rootView;
    }

    private void applyWindowFlags() {
        FatigueLog.logDebug("FatiguePlatform", "isCutoutModeEdges=" + ViewUtil.hasDisplayCutout(getActivity()));
        // 适配刘海屏
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (ViewUtil.hasDisplayCutout(getActivity())) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // layoutInDisplayCutoutMode exists only from API 28 (P); on older versions the
                // attributes are written back unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(lp);
                // The status-bar padding is added only in portrait, and only when a cutout was
                // detected.
                if (DeviceInfoUtil.isPortrait(getActivity())) {
                    ViewUtil.applyStatusBarPadding(titleLayout);
                }
            }
            View decorView = window.getDecorView();
            // Lets the content lay out behind the system bars while keeping a stable layout as
            // they show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void readArguments(Bundle args) {
        // With null arguments the fields keep 0 and null, and String.format renders a null appName
        // as the text "null".
        if (args != null) {
            appId = args.getInt(KEY_APP_ID);
            appKey = args.getString(KEY_APP_KEY);
            appName = args.getString(KEY_APP_NAME);
            qrValue = args.getString(KEY_QR_VALUE);
        }
        // Html.fromHtml renders the app name inside a coloured font tag within the fixed sentence.
        gameNameText.setText(Html.fromHtml(String.format("用此账号登录<font color=\"#d45c51\">%s</font> PC客户端", appName)));
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is reported after doConfirmLogin returns, so it is uploaded even
                // when the network check stops the request.
                doConfirmLogin();
                ScanEventReporter.INSTANCE.reportClickConfirm(appContext);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely();
            }
        });
    }

    private void startCountdown() {
        // The timer runs 10 * 60 * 1000 = 600000 ms (ten minutes) with a 10000 ms tick interval;
        // onTick is empty, so only onFinish acts.
        expiryTimer = new CountDownTimer(10 * 60 * 1000, 10 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skipped if the fragment is no longer attached to an activity when the time runs
                // out.
                if (getActivity() != null)
                    showTipsDialog("二维码已过期，请刷新后重试！");
            }
        };
        expiryTimer.start();
    }

    /**
     * 设置iScanLoginCallback回调
     */
    public void setLoginCallback(IScanLoginCallback callback) {
        loginCallback = callback;
    }

    private void showTipsDialog(final String content) {
        // Without an activity or context no tip can be shown; this dialog is closed and
        // loginCallback is not called on this path.
        if (getActivity() == null || appContext == null) {
            dismissSafely();
        } else {
            try {
                TipsDialog dialog = TipsDialog.newInstance(getActivity(), content, "确定", false);
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissSafely();
                        if (loginCallback != null) {
                            FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onFail iScanLoginCallback content=" + content);
                            loginCallback.iScanLoginCallback(false);
                        }
                    }
                });
                // Not cancelable, so back presses and outside taps do not close it; its button
                // path closes this dialog and reports false.
                dialog.setCancelable(false);
                dialog.show(getActivity().getFragmentManager(), "tipsDialog");
            } catch (Exception e) {
                e.printStackTrace();
                dismissSafely();
                if (loginCallback != null) {
                    FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onFail iScanLoginCallback content=" + content);
                    loginCallback.iScanLoginCallback(false);
                }
            }
        }
    }

    /**
     * dismiss can throw when the fragment state no longer allows it; the exception is only printed
     * so the calling callback can carry on.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doConfirmLogin() {
        // A value of -1 from getActiveNetworkType is treated as no connection: a toast is shown,
        // and no request, callback or failure event follows.
        int networkState = NetworkUtil.getInstance(appContext).getActiveNetworkType();
        if (networkState == -1) {
            FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin Network error");
            ToastUtil.showToast(appContext, "网络连接不可用，请检查您当前的网络连接是否正常.");
            return;
        }
        int channelId = OneUtil.getChannelId();
        String uid = OneUtil.getUserId();
        String token = OneUtil.getToken();
        // The bind request carries appId, appKey and qrValue from the arguments, plus the channel,
        // uid and token read at click time; execute starts it.
        BindQrCodeTask.create(appContext, appId, channelId, appKey, uid, token, qrValue, new RequestCallback() {

            @Override
            public void onSuccess(Object result, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onSuccess result=" + JsonUtil.toJson2(result) + " msg=" + msg);
                // The caller is told of success before this dialog closes and before the success
                // event is uploaded.
                if (loginCallback != null) {
                    FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onSuccess iScanLoginCallback");
                    loginCallback.iScanLoginCallback(true);
                }
                dismissSafely();
                ScanEventReporter.INSTANCE.reportConfirmSuccess(appContext);
            }

            @Override
            public void onFail(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onFail code=" + code + " msg=" + msg);
                // A non-empty server message is shown as is; otherwise the default failure text is
                // used.
                showTipsDialog(TextUtils.isEmpty(msg) ? "二维码扫描失败，请扫描游戏PC客户端中出现的二维码！" : msg);
                ScanEventReporter.INSTANCE.reportConfirmFail(appContext, code);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doConfirmLogin onError code=" + code + " msg=" + msg);
                // Unlike onFail, the message is ignored and the default text is always shown; both
                // paths report the code as a confirm failure.
                showTipsDialog("二维码扫描失败，请扫描游戏PC客户端中出现的二维码！");
                ScanEventReporter.INSTANCE.reportConfirmFail(appContext, code);
            }
        }) .execute();
    }

}
