/*
 * Sends a scanned code to the server for the current account in the background, then turns the
 * result into ScanCallback calls and analytics events. doInBackground hands off to
 * queryScanResult. The base handler then routes the result to onSuccess3, onFailed or
 * onInvalidToken. Because showErrorMessage is empty, every error text reaches the user only
 * through the callback.
 */
package com.evdavan.sdk.ui.scanCode.mobile;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.QrScanResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.ResultDialogHandler;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.HashMap;

public class MobileScanTask extends ResultDialogHandler {
    /**
     * Sent to the server unchanged as the code to resolve.
     */
    private final String scanCode;
    private final ScanCallback callback;

    @Override
    protected Object doInBackground(Object[] objArr) {
        return queryScanResult(objArr);
    }

    public MobileScanTask(Context ctx, String code, ScanCallback callback) {
        // The resource string is given to the base handler as its waiting message.
        super(ctx, ResourceUtil.getString(ctx, "lib_loading_wait_msg"));
        scanCode = code;
        this.callback = callback;
    }

    protected BaseResult<?> queryScanResult(Object... params) {
        // The account is read from CorePlatform when the request runs, not when the task is built.
        return new ApiClient(contextRef.get()).scanQrCode(CorePlatform.getInstance().getAccount(contextRef.get()), scanCode);
    }

    @Override
    protected void onSuccess3(BaseResult<?> baseResult) {
        super.onSuccess3(baseResult);
        Context ctx = contextRef.get();
        // If the context is no longer available, neither the analytics event nor the callback
        // runs.
        if (ctx == null) {
            return ;
        }
        // The cast assumes a successful scan always carries a QrScanResult; any other result type
        // throws ClassCastException here.
        QrScanResult result = (QrScanResult) baseResult.getResult();
        reportScanSuccess(result);
        if (callback != null) {
            callback.onScanSuccess(result);
        }
    }

    @Override
    protected void onFailed(BaseResult<?> baseResult) {
        super.onFailed(baseResult);
        Context ctx = contextRef.get();
        if (ctx == null) {
            return ;
        }
        // Code 102 is mapped to callback code 20002 with the refresh-and-rescan text. Any other
        // code, for example 500, gives -1 with the server message, or with the invalid-code text
        // if that message is empty.
        if(baseResult.getCode() != 102){
            if(TextUtils.isEmpty(baseResult.getMessage())){
                if (callback != null) {
                    callback.onScanError(-1, ResourceUtil.getString(ctx, "lib_scan_invalid_code"));
                }
            }else{
                if (callback != null) {
                    callback.onScanError(-1, baseResult.getMessage());
                }
            }
        }else{
            if (callback != null) {
                callback.onScanError(20002, ResourceUtil.getString(ctx, "lib_refresh_and_rescan"));
            }
        }
        // The event records the raw server code, so a 102 is reported as 102 even though the
        // callback saw 20002.
        reportScanFailure(baseResult.getCode());
    }

    @Override
    protected void onInvalidToken(BaseResult<?> result) {
        // An invalid token only records the failure event, so the callback gets neither
        // onScanSuccess nor onScanError.
        reportScanFailure(result.getCode());
    }

    private void reportScanSuccess(QrScanResult qrResult) {
        Context ctx = contextRef.get();
        if (ctx == null) {
            return ;
        }
        HashMap<String, String> cntParams = AccountParams.build(ctx);
        //统计
        cntParams.put("type", Integer.toString(qrResult.getQrType()));
        DfgaPlatformWrapper.getInstance().uploadEvent2(ctx, "scanSuccessOnMobileClient", cntParams);
    }

    private void reportScanFailure(int errcode) {
        Context ctx = contextRef.get();
        if (ctx == null) {
            return ;
        }
        // Unlike the success event, failures use the base parameter set, which is built without
        // the context.
        HashMap<String, String> cntParams = AccountParams.buildBase();
        //统计
        cntParams.put("errorcode", String.valueOf(errcode));
        DfgaPlatformWrapper.getInstance().uploadEvent2(ctx, "scanFailOnMobileClient", cntParams);
    }

    // errors are reported through the callback instead of being shown here
    @Override
    protected void showErrorMessage(BaseResult<?> errorResult) {}

    /**
     * onScanError receives either -1 or 20002 from this class; tips is always non-empty text from
     * a resource or the server.
     */
    public interface ScanCallback {
        void onScanSuccess(QrScanResult result);

        void onScanError(int code, String tips);
    }
}
