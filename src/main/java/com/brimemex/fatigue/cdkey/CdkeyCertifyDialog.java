/*
 * Runs the activation-code check for the logged-in user as a dialog state machine.
 * showCertifyDialog either answers from a one-entry cache of the last passed user and server, or
 * shows a loading dialog, builds the code dialog and calls queryCdkey. The query result decides
 * whether the user must type a code, which exchangeCdkey then submits. Every outcome sets the
 * state field and then calls switchUiState, which dismisses the loading dialog, clears the
 * validating flag and shows or dismisses the code dialog to match. Results reach the caller only
 * through the callback's cdkeyPass and cdkeyFail, and screens and clicks are also reported through
 * CdkeyEventUploader.
 */
package com.brimemex.fatigue.cdkey;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.cdkey.net.bean.CdkeyCacheInfo;
import com.brimemex.fatigue.cdkey.net.bean.QueryCdkey;
import com.brimemex.fatigue.cdkey.open.IOpenCdkeyCetifyCallback;
import com.brimemex.fatigue.certify.util.ToastUtil;
import com.brimemex.fatigue.request.CdkeyQueryRequest;
import com.brimemex.fatigue.request.ExchangeTask;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.LoadingDialogBuilder;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.ViewUtil;

public class CdkeyCertifyDialog {
    /**
     * Values of the state field; switchUiState maps each to which views are visible, and
     * STATE_PASS and STATE_CANCEL both close the dialog.
     */
    private static final int STATE_LOADING = 0;
    //展示内容状态
    private static final int STATE_ENTER_CDKEY = 1;
    private static final int STATE_PASS = 2;
    private static final int STATE_RETRY = 3;
    //取消验证状态
    private static final int STATE_CANCEL = 4;

    private Context context;

    /**
     * Last user and server that passed, set by cacheCdkeyInfo; a later show call for the same pair
     * reports a pass without any request, and any other show call clears it.
     */
    private CdkeyCacheInfo cacheInfo;

    private Dialog loadingDialog;
    /**
     * Controls only the toasts shown after an exchange succeeds or fails; the empty-input, network
     * and init toasts appear regardless.
     */
    private boolean showToast = true;

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    private Dialog dialog;
    private TextView titleText, infoText;
    private LinearLayout loadingLayout, contentLayout;
    private Button confirmButton;
    private ImageView closeButton, timeoutImage;
    private EditText cdkeyInput;

    private String cdkey;
    private String appKey;
    private int gameId;
    private int serverId;

    private String userId;
    private String token;

    /**
     * Current step of the flow, written before each switchUiState call, which reads it to pick the
     * layout.
     */
    private int state;
    /**
     * May be null; every use checks it first, so a null callback still runs the dialog but reports
     * nothing to the caller.
     */
    private IOpenCdkeyCetifyCallback callback;
    /**
     * True from the start of an uncached show call until the first switchUiState call; while true,
     * further uncached show calls return at once so a second flow is not started.
     */
    private boolean validating;
    /**
     * When both are nonzero they replace the size computed in createCdkeyDialog.
     */
    private int dialogWidth;
    private int dialogHeight;

    /**
     * A logged-out user gets cdkeyFail(-1001) and no field is stored. Otherwise the arguments and
     * the current login identity are saved for the requests, replacing those of any earlier call.
     */
    public void showCertifyDialog(Context context, int gameId, int serverId, String appKey, IOpenCdkeyCetifyCallback callback) {
        if (callback == null) {
            FatigueLog.logError("FatiguePlatform CdkeyImpl", "showCertifyDialog IOpenCdkeyCetifyCallback can't be NULL!!!");
        }
        if (!OneUtil.oneHasLogin()) {
            FatigueLog.logDebug("FatiguePlatform", "showCertifyDialog not login");
            if (callback != null) {
                FatigueLog.logDebug("FatiguePlatform", "showCertifyDialog cdkeyFail not login");
                callback.cdkeyFail(-1001, "激活过程已取消，未登录。");
            }
            return;
        }
        this.context = context;
        this.gameId = gameId;
        this.serverId = serverId;
        this.appKey = appKey;
        this.userId = OneUtil.getUserId();
        this.token = OneUtil.getToken();

        this.callback = callback;

        FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "showCertifyDialog cdkey mUserId=" + userId + " mServerId=" + this.serverId);

        if (cacheInfo != null) {
            FatigueLog.logError("FatiguePlatform CdkeyImpl", "showCertifyDialog has cache cdkey mUserId=" + cacheInfo.getUserId() + " mServerId=" + cacheInfo.getServerId());
        }

        // A cache hit needs a non-empty cached user id equal to the current one and the same
        // server; e.g. a pair cached for server 3 and a call for server 4 falls through and
        // queries again.
        if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.getUserId()) && cacheInfo.getUserId().equals(userId)
                && cacheInfo.getServerId() == this.serverId) {
            if (callback != null) {
                callback.cdkeyPass(0, "激活成功");
            }
        } else {
            if (validating) {
                FatigueLog.logError("FatiguePlatform CdkeyImpl", "showCertifyDialog in validate!");
                return;
            }
            validating = true;
            // Cleared before querying, so a flow that fails or is cancelled leaves no pass
            // recorded.
            cacheInfo = null;
            // The listener given to the builder dismisses the loading dialog, skipping that when
            // the activity can no longer show windows.
            loadingDialog = LoadingDialogBuilder.createLoadingDialog(this.context, "正在加载，请稍后", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadingDialog != null) {
                        if (!DeviceInfoUtil.isActivityUsable("FatiguePlatform CdkeyImpl", CdkeyCertifyDialog.this.context)) {
                            FatigueLog.logError("FatiguePlatform CdkeyImpl", "showCertifyDialog dismiss context not invalid!!!");
                            return;
                        }
                        loadingDialog.dismiss();
                    }
                }
            });
            // Returns if the activity can no longer show windows. The validating flag is reset
            // first, so a later show call can start again.
            if (!DeviceInfoUtil.isActivityUsable("FatiguePlatform CdkeyImpl", context)) {
                FatigueLog.logError("FatiguePlatform CdkeyImpl", "showCertifyDialog show context not invalid!!!");
                validating = false;
                return;
            }
            loadingDialog.show();

            // Builds the code dialog without showing it; it appears on the next switchUiState
            // call.
            createCdkeyDialog();

            // With no active network (type -1) the query is skipped and the retry screen opens;
            // infoText must be set first because the retry layout keeps whatever text is there.
            if (NetworkUtil.getInstance(context).getActiveNetworkType() == -1) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "showCertifyDialog Network error");
                state = STATE_RETRY;
                infoText.setText("网络连接不可用，请检查您当前的网络连接是否正常.");
                switchUiState();
                CdkeyEventUploader.INSTANCE.reportOpenRetryView(context, "网络连接不可用，请检查您当前的网络连接是否正常.", -1);
                return;
            }

            // requestForeground appears only in the request callbacks' log lines.
            queryCdkey(true);
        }
    }

    /**
     * Replaces any showing code dialog with a fresh one and rebinds every view field to it, so
     * later switchUiState calls act on the new views. If the old dialog is showing while the
     * activity cannot show windows, it returns early and the old dialog and views stay in use.
     */
    private void createCdkeyDialog() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                if (!DeviceInfoUtil.isActivityUsable("FatiguePlatform CdkeyImpl", context)) {
                    FatigueLog.logError("FatiguePlatform CdkeyImpl", "createCdkeyDialog context not invalid!!!");
                    return;
                }
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are looked up by resource name at run time, so the layout must
        // keep these names.
        View view = LayoutInflater.from(context).inflate(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_input_dialog", "layout"), null);
        closeButton = (ImageView) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_close", "id"));
        // Closing sets STATE_CANCEL, which in switchUiState reports cdkeyFail(-1000) and dismisses
        // the dialog.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = STATE_CANCEL;
                switchUiState();
                CdkeyEventUploader.INSTANCE.reportClickCloseButton(context);
            }
        });
        titleText = (TextView) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_title", "id"));
        loadingLayout = (LinearLayout) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_loading", "id"));
        contentLayout = (LinearLayout) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_layout", "id"));
        timeoutImage = (ImageView) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_timeout_img", "id"));
        cdkeyInput = (EditText) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_input_edit", "id"));
        infoText = (TextView) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_info_text", "id"));
        confirmButton = (Button) view.findViewById(ViewUtil.getResourceId(context, "lib_fatigue_cdkey_confirm_button", "id"));
        // The confirm button serves two screens: in STATE_ENTER_CDKEY it submits the trimmed code,
        // in STATE_RETRY it repeats the query; in other states a click does nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_ENTER_CDKEY) {
                    // Trimming means input of only spaces counts as empty and gets a toast instead
                    // of a request; the submit click is reported either way.
                    cdkey = cdkeyInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(cdkey)) {
                        state = STATE_LOADING;
                        switchUiState();
                        exchangeCdkey();
                    } else {
                        ToastUtil.show(context, "请输入激活码");
                    }
                    CdkeyEventUploader.INSTANCE.reportClickSubmitButton(context);
                } else if (state == STATE_RETRY) {
                    CdkeyEventUploader.INSTANCE.reportClickRetryButton(context);
                    // The retry click is reported before the network check, so a click with no
                    // network is still counted and leaves the retry screen up with the network
                    // message.
                    if (NetworkUtil.getInstance(context).getActiveNetworkType() == -1) {
                        FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "STATE_RETRY click Network error");
                        state = STATE_RETRY;
                        infoText.setText("网络连接不可用，请检查您当前的网络连接是否正常.");
                        switchUiState();
                        return;
                    }
                    state = STATE_LOADING;
                    switchUiState();
                    queryCdkey(true);
                }
            }
        });

        // New dialogs start in STATE_LOADING; the caller then sets the real state before the first
        // switchUiState.
        state = STATE_LOADING;

        this.dialog.setContentView(view);
        // Neither back nor an outside touch closes the dialog, so it closes through switchUiState
        // or when a new one replaces it.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            lp.copyFrom(window.getAttributes());
            // Landscape sizes the window from the display, e.g. 1920 by 1080 pixels gives 1344 by
            // 864; portrait spans the full width at 320 dp tall.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                lp.width = (int) (dm.widthPixels * 0.7f);
                lp.height = (int) (dm.heightPixels * 0.8f);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = ViewUtil.dpToPx(context, 320);
            }
            if (dialogWidth != 0 && dialogHeight != 0) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "mDialogWidth=" + dialogWidth + " mDialogHeight=" + dialogHeight);
                lp.width = dialogWidth;
                lp.height = dialogHeight;
            }
            FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "lp.width=" + lp.width + " lp.height=" + lp.height);
            window.setAttributes(lp);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setWindowAnimations(ViewUtil.getResourceId(context, "LibFatigueCdkeyDialog_EnterAnimationDialog", "style"));
        }
    }

    /**
     * Asks the server whether this user and server still need an activation code. An empty appKey
     * stops before any request: a toast appears and the dialog closes as for STATE_PASS, without
     * calling the callback.
     */
    private void queryCdkey(final boolean requestForeground) {
        if (TextUtils.isEmpty(appKey)) {
            ToastUtil.show(context, "Please init first!!!");
            state = STATE_PASS;
            switchUiState();
            return;
        }
        CdkeyQueryRequest queryTask = CdkeyQueryRequest.create(context, gameId, serverId, appKey, userId, token, new RequestCallback<QueryCdkey>() {
            @Override
            public void onSuccess(QueryCdkey result, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "QueryCdkeyTask onSuccess code=" + JsonUtil.toJson2(result) + " msg=" + msg + " \n requestForeground=" + requestForeground);
                if (result != null && result.getResult() != null) {
                    // With openActCode 1 the input screen opens; any other value is treated as a
                    // pass, reported to the callback and cached.
                    if (result.getResult().getOpenActCode() == 1) {
                        state = STATE_ENTER_CDKEY;
                        CdkeyEventUploader.INSTANCE.reportOpenCdkeyView(context);
                    } else {
                        state = STATE_PASS;
                        if (callback != null) {
                            callback.cdkeyPass(0, "激活成功");
                        }
                        cacheCdkeyInfo(userId, serverId);
                    }
                } else {
                    // A success without a result body goes to the retry screen without changing
                    // infoText.
                    state = STATE_RETRY;
                    CdkeyEventUploader.INSTANCE.reportOpenRetryView(context, msg, 0);
                }
                switchUiState();
            }

            @Override
            public void onFail(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "QueryCdkeyTask onFail code=" + code + " msg=" + msg + " \n requestForeground=" + requestForeground);

                // Failures and errors take the same path: showError sets the message and switches
                // to the retry screen.
                state = STATE_RETRY;
                showError(code, msg);
                CdkeyEventUploader.INSTANCE.reportOpenRetryView(context, msg, code);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "QueryCdkeyTask onError code=" + code + " msg=" + msg + " \n requestForeground=" + requestForeground);
                state = STATE_RETRY;
                showError(code, msg);
                CdkeyEventUploader.INSTANCE.reportOpenRetryView(context, msg, code);
            }
        });
        queryTask.execute();
    }

    /**
     * Only the last pass is kept; a new pass for another user or server replaces it.
     */
    private void cacheCdkeyInfo(String userId, int serverId) {
        cacheInfo = new CdkeyCacheInfo(userId, serverId);
    }

    /**
     * Fills infoText for the retry screen: a timeout gets a fixed text, otherwise the server
     * message, or a generic one when that is empty.
     */
    private void showError(int code, String msg) {
        // -5 is the request timeout code
        if (code == -5) {
            infoText.setText("网络链接超时");
        } else {
            if (!TextUtils.isEmpty(msg)) {
                infoText.setText(msg);
            } else {
                infoText.setText("服务异常");
            }
        }
        this.switchUiState();
    }

    /**
     * Submits the entered code. With no network it toasts and returns to the input screen without
     * a request, so the user can submit again.
     */
    private void exchangeCdkey() {
        if (NetworkUtil.getInstance(context).getActiveNetworkType() == -1) {
            FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "showCertifyDialog Network error");
            ToastUtil.show(context, "网络连接不可用，请检查您当前的网络连接是否正常.");
            state = STATE_ENTER_CDKEY;
            switchUiState();
            return;
        }
        ExchangeTask exchangeTask = ExchangeTask.create(context, gameId, serverId, appKey, userId, token, cdkey, new RequestCallback<BaseResponseCommon>() {
            @Override
            public void onSuccess(BaseResponseCommon result, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "ExchangeCdkeyTask onSuccess code=" + JsonUtil.toJson2(result) + " msg=" + msg);
                // A success passes the callback, closes the dialog and caches the pair, so the
                // next show call for this user and server makes no request.
                if (callback != null) {
                    callback.cdkeyPass(0, "激活成功");
                }
                state = STATE_PASS;
                switchUiState();

                if (showToast) {
                    ToastUtil.show(context, TextUtils.isEmpty(msg) ? "激活成功" : msg);
                }
                CdkeyEventUploader.INSTANCE.reportVerifySuccess(context, userId, cdkey);
                cacheCdkeyInfo(userId, serverId);
            }

            @Override
            public void onFail(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "doCdkeyVadliate onFail code=" + code + " msg=" + msg);
                onCertifyFail(code, msg);
                CdkeyEventUploader.INSTANCE.reportVerifyFail(context, userId, cdkey);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform CdkeyImpl", "doCdkeyVadliate onError code=" + code + " msg=" + msg);
                // Errors with code -5, -3 or -2 reach the callback as 10000 with a fixed timeout
                // message, e.g. onError(-3, any text) gives cdkeyFail(10000, that message); other
                // codes pass through unchanged.
                if (code == -5 || code == -3 || code == -2) {
                    code = 10000;
                    msg = "激活失败，验证超时，请稍后重试";
                }
                onCertifyFail(code, msg);
                CdkeyEventUploader.INSTANCE.reportVerifyFail(context, userId, cdkey);
            }
        });
        exchangeTask.execute();
    }

    /**
     * Reports the failure, toasts the message when enabled (an empty text when there is none) and
     * returns to the input screen, where switchUiState replaces infoText with the standard prompt,
     * so the reason shows only in the callback and the toast.
     */
    private void onCertifyFail(int code, String msg) {
        if (callback != null) {
            callback.cdkeyFail(code, msg);
        }
        if (showToast) {
            ToastUtil.show(context, TextUtils.isEmpty(msg) ? "" : msg);
        }
        state = STATE_ENTER_CDKEY;
        switchUiState();
    }

    /**
     * 切换显示和隐藏dialog
     */
    private void switchUiState() {
        // Every state change ends the validating window, letting a later show call start a new
        // flow.
        validating = false;
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code dialog is shown before the views are set, even for states that then close it;
        // if the activity cannot show windows the method returns with the views unchanged.
        if (dialog != null) {
            if (!DeviceInfoUtil.isActivityUsable("FatiguePlatform CdkeyImpl", context)) {
                FatigueLog.logError("FatiguePlatform CdkeyImpl", "switchUiSate context not invalid!!!");
                return;
            }
            dialog.show();
        }
        switch (state) {
            case STATE_ENTER_CDKEY:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("填写激活码");
                closeButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                cdkeyInput.setVisibility(View.VISIBLE);
                timeoutImage.setVisibility(View.GONE);
                confirmButton.setText("确认");
                infoText.setText("需要激活账号才可以登录，请输入激活码");
                break;
            case STATE_LOADING:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("激活码");
                closeButton.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case STATE_RETRY:
                // The retry screen hides the input and keeps whatever infoText the caller set just
                // before.
                titleText.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                cdkeyInput.setVisibility(View.GONE);
                timeoutImage.setVisibility(View.VISIBLE);
                confirmButton.setText("重试");
                break;
            // No break: cancel reports cdkeyFail(-1000) and then closes the dialog like a pass.
            case STATE_CANCEL:
                if (callback != null) {
                    callback.cdkeyFail(-1000, "激活过程已取消，请稍后重试。");
                }
            case STATE_PASS:
            default:
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        if (!DeviceInfoUtil.isActivityUsable("FatiguePlatform CdkeyImpl", context)) {
                            FatigueLog.logError("FatiguePlatform CdkeyImpl", "switchUiSate context not invalid!!!");
                            return;
                        }
                        dialog.dismiss();
                    }
                }
                break;
        }
    }

}
