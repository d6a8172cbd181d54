/*
 * Runs the real-name certification flow: an input dialog for a name and card number, then a
 * confirmation dialog, then a server request through RealNameReportRequest. The input dialog sits
 * in the static field dialog, so the result handler and showCertifyFailed can dismiss it or clear
 * its fields later. Only one input dialog is tracked at a time, and each new call replaces the
 * previous one. On success the caller's CertifyCallback receives the result and
 * ISetCertifyIntentCallback gets 0. On code 300003 only the intent callback is told, with 1.
 */
package com.brimemex.fatigue.certify;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.fatigue.certify.callback.CertifyCallback;
import com.brimemex.fatigue.certify.util.CertifyInputChecker;
import com.brimemex.fatigue.certify.util.ToastUtil;
import com.brimemex.fatigue.certify.open.ISetCertifyIntentCallback;
import com.brimemex.fatigue.certify.view.EditTextWithClearButton;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.request.RealNameReportRequest;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.fatigue.util.ViewUtil;

public class CertifyUtil {
    private static final String TAG = "FatiguePlatform CertifyUtil";
    /**
     * Shared by every static method here. It is replaced on each showCertifyDialog call and read
     * again when the server answers.
     */
    private static Dialog dialog;


    public static void showCertifyDialog(final Context context, final String appId, final String channelId,
                                         final int gameId, final int serverId, final String gameRoleId,
                                         final int gameRoleLevel, final String userId, final String token, String tips, final ISetCertifyIntentCallback intentCallback,
                                         final CertifyCallback callback) {
        if (context != null) {
            FatigueLog.logDebug(TAG, "spareRealNameStart userId=" + userId);
        }
        // A previous input dialog that is still showing is dismissed before a new one is made. If
        // the activity cannot be used, the method returns without showing anything. Exceptions
        // during this step are printed and the flow continues.
        try {
            if (dialog != null && dialog.isShowing()) {
                if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
                    dialog.dismiss();
                    dialog = null;
                } else {
                    FatigueLog.logError(TAG, "showCertifyDialog dismiss context not invalid!!!");
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Layouts and ids are looked up by name and type through ViewUtil, so the host resources
        // must define exactly these names.
        View view = inflater.inflate(ViewUtil.getResourceId(context, "lib_fatigue_certify_input_real_name_info", "layout"), null);

        TextView certifyInputTips = (TextView) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_info_tips", "id"));
        final EditTextWithClearButton nameEdit = (EditTextWithClearButton) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_name_edit", "id"));
        final EditTextWithClearButton cardNumEdit = (EditTextWithClearButton) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_card_num_edit", "id"));

        // Tips replace the layout's text only when they are non-empty. A null or "" value keeps
        // the default text.
        if (!TextUtils.isEmpty(tips)) {
            certifyInputTips.setText(tips);
        }

        Button confirmBtn = (Button) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_confirm_button", "id"));
        // Both values are trimmed and checked in order, name first and then card number. A failed
        // check stops the click. Only when both pass does the confirmation dialog open, and the
        // input dialog stays open beneath it.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String name = nameEdit.getText().toString().trim();
                boolean nameIsWrong = CertifyInputChecker.isNameInvalid(context, name);
                if (nameIsWrong) {
                    return;
                }
                String cardNum = cardNumEdit.getText().toString().trim();
                boolean cardNumIsWrong = CertifyInputChecker.isCardNumInvalid(context, cardNum);
                if (cardNumIsWrong) {
                    return;
                }

                showConfirmDialog(context, appId, channelId, gameId, serverId, gameRoleId, gameRoleLevel,
                        userId, token, name, cardNum, callback, intentCallback);
            }

        });

        // The back key and outside touches cannot close this dialog. It closes through the result
        // handling in certifyToServer or through a later showCertifyDialog call.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
        // The dialog must be shown before its window attributes are adjusted below. On an unusable
        // activity the dialog is created but never shown.
        if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
            dialog.show();
        } else {
            FatigueLog.logError(TAG, "showCertifyDialog show context not invalid!!!");
            return;
        }


        // In landscape the window is 565 dp wide and full height. Otherwise it is full width and
        // 320 dp high. ADJUST_RESIZE makes the soft keyboard shrink the window instead of covering
        // the fields.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            lp.copyFrom(window.getAttributes());
            Configuration mConfiguration = context.getResources().getConfiguration();
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = ViewUtil.dpToPx(context, 565);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = ViewUtil.dpToPx(context, 320);
            }
            window.setAttributes(lp);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Asks the user to confirm the entered values. This dialog is local and is not stored in the
     * static field. Cancel only dismisses it, which returns the user to the input dialog with the
     * entries kept.
     */
    private static void showConfirmDialog(final Context context, final String appId, final String channelId,
                                          final int gameId, final int serverId, final String gameRoleId,
                                          final int gameRoleLevel, final String userId, final String token,
                                          final String name, final String cardNum, final CertifyCallback callback,
                                          final ISetCertifyIntentCallback intentCallback) {
        final Dialog confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ViewUtil.getResourceId(context, "lib_fatigue_certify_alert_dialog", "layout"), null);

        Button cancelBtn = (Button) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_negativeButton", "id"));
        Button confirmBtn = (Button) view.findViewById(ViewUtil.getResourceId(context, "lib_certify_positiveButton", "id"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (confirmDialog != null){
                    if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
                        confirmDialog.dismiss();
                    } else {
                        FatigueLog.logError(TAG, "showConfirmDialog cancelBtn dismiss context not invalid!!!");
                        return;
                    }
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The request is issued first, and the confirmation dialog is dismissed right
                // after.
                certifyToServer(context, appId, channelId, gameId, serverId, gameRoleId, gameRoleLevel, userId,
                        token, name, cardNum, callback, intentCallback);
                if (confirmDialog != null){
                    if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
                        confirmDialog.dismiss();
                    } else {
                        FatigueLog.logError(TAG, "showConfirmDialog confirmBtn dismiss context not invalid!!!");
                        return;
                    }
                }
            }
        });

        confirmDialog.setContentView(view);
        // setCancelable is not called here, so the Dialog default lets the back key close this
        // confirmation, unlike the input dialog.
        confirmDialog.setCanceledOnTouchOutside(false);
        if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
            confirmDialog.show();
        } else {
            FatigueLog.logError(TAG, "showConfirmDialog show context not invalid!!!");
            return;
        }
        Window window = confirmDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The enter animation style is looked up by name, like the layouts.
            window.setWindowAnimations(ViewUtil.getResourceId(context, "LibTipDialog_EnterAnimationDialog", "style"));
        }

    }

    private static void certifyToServer(final Context context, String appId, String channelId, int gameId, int serverId,
                                        String gameRoleId, int gameRoleLevel,
                                        String userId, String token, String name, String cardNum, final CertifyCallback callback,
                                        final ISetCertifyIntentCallback intentCallback) {
        // A network type of -1 is handled as no connection. A network-unavailable toast is shown
        // and the method returns without calling either callback.
        int networkType = NetworkUtil.getInstance(context).getActiveNetworkType();
        if (networkType == -1) {
            FatigueLog.logDebug(TAG, "certifyToServer Network error");
            String message = "网络连接不可用，请检查您当前的网络连接是否正常.";
            ToastUtil.showToast(context, message);
            return;
        }

        // The caller's callback is wrapped. Code 0 with non-null info counts as success. Code 0
        // with null info, and any code other than 300003, go to showCertifyFailed, which leaves
        // the input dialog open for another try. The caller's CertifyCallback is reached only in
        // the success branch.
        RealNameReportRequest
                .create(context, appId, channelId, gameId, serverId, gameRoleId, gameRoleLevel,userId, token, name, cardNum, new CertifyCallback() {
                    @Override
                    public void onResult(int code, String message, FatigueManageBaseInfo info) {
                        FatigueLog.logDebug(TAG, "certifyToServer" + " code=" + code + " message=" + message + " info=" + JsonUtil.toJson2(info));

                        if (code == 0) {
                            if (info != null){
                                String msg = "实名认证成功";
                                ToastUtil.showToast(context, msg);
                                if (callback != null) {
                                    // The caller is notified before the input dialog is dismissed.
                                    // Its callback therefore runs even if the dismissal below
                                    // returns early.
                                    callback.onResult(code, message, info);
                                }
                                // If the activity is unusable here, the return also skips
                                // setCertifyIntent(0).
                                if (dialog != null && dialog.isShowing()){
                                    if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
                                        dialog.dismiss();
                                    } else {
                                        FatigueLog.logError(TAG, "certifyToServer SUCCEED_CODE context not invalid!!!");
                                        return;
                                    }
                                }

                                if (intentCallback != null) {
                                    intentCallback.setCertifyIntent(0);
                                }
                            } else {
                                showCertifyFailed(context, message);
                            }
                        } else if (code == 300003) { // token invalid
                            // Unlike a plain failure, this code closes the input dialog and
                            // reports 1 to the intent callback, without touching CertifyCallback.
                            if (dialog != null && dialog.isShowing()) {
                                if (DeviceInfoUtil.isActivityUsable(TAG, context)) {
                                    dialog.dismiss();
                                } else {
                                    FatigueLog.logError(TAG, "certifyToServer FAIL_TOKEN_INVALID_CODE context not invalid!!!");
                                    return;
                                }
                            }

                            if (intentCallback != null) {
                                intentCallback.setCertifyIntent(1);
                            }

                            ToastUtil.showToast(context, TextUtils.isEmpty(message) ? "实名认证失败" : message);
                        } else {
                            showCertifyFailed(context, message);
                        }

                    }
                }).execute();
    }

    /**
     * Shows the failure message and clears both input fields of the certify dialog.
     */
    private static void showCertifyFailed(Context context,  String msg) {
        // A null or empty message falls back to the default failure text.
        ToastUtil.showToast(context, TextUtils.isEmpty(msg) ? "实名认证失败" : msg);
        // Both fields are found by id inside the stored dialog and emptied, so the user must
        // retype the name and the card number.
        if (dialog != null) {
            EditTextWithClearButton nameEdit = (EditTextWithClearButton) dialog.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_name_edit", "id"));
            nameEdit.setText("");
            EditTextWithClearButton cardNumEdit = (EditTextWithClearButton) dialog.findViewById(ViewUtil.getResourceId(context, "lib_certify_input_card_num_edit", "id"));
            cardNumEdit.setText("");
        }
    }

}
