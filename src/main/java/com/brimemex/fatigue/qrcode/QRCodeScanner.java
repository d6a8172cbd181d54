/*
 * Starts a QR-code login scan from an Activity and reports the outcome to an IScanLoginCallback. A
 * single process-wide instance holds the app id and key. setAppInfo must run before startScan so
 * the scan dialog receives them. startScan chooses a path by channel id: channel 9 hands the whole
 * scan to a common SDK function, and every other channel first requests the camera permission and
 * then shows QRCodeScanDialog.
 */
package com.brimemex.fatigue.qrcode;

import android.Manifest;
import android.app.Activity;

import com.brimemex.fatigue.qrcode.dialog.QRCodeScanDialog;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.tortatix.permission.newapi.PermissionUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class QRCodeScanner {

    private int appId;
    private String appKey;

    private QRCodeScanner() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialisation is thread-safe, so no locking is needed.
     */
    private static class SingletonHolder {
        public static final QRCodeScanner instance = new QRCodeScanner();
    }

    public static QRCodeScanner getInstance() {
        return QRCodeScanner.SingletonHolder.instance;
    }

    /**
     * Only stores the values; they are read when the scan dialog is built, so a later call does
     * not change a dialog that is already showing.
     */
    public void setAppInfo(int appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void startScan(final Activity activity, final IScanLoginCallback loginCallback) {
        int channelId = OneUtil.getChannelId();
        FatigueLog.logDebug("FatiguePlatform", "launchQRCodeScan channelId=" + channelId);
        // 走老虎扫码接口
        if (channelId == 9) {
            OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_startScanCode", null, new IOneSDKListener() {

                @Override
                public void onOneSDKListenerCallBack(int code, String msg) {
                    FatigueLog.logDebug("FatiguePlatform", "evdavan_startScanCode code=" + code + " msg=" + msg);
                    // The callback fires only for code 0, and then only as a success; any other
                    // code is logged and the caller never hears back.
                    if (code == 0 && loginCallback != null) {
                        loginCallback.iScanLoginCallback(true);
                    }
                }

            });
        } else {
            String[] requestTips = new String[]{
                    "为方便您使用捏脸、扫码登录、扫码支付、美妆、拍摄并上传图片、直播、录屏、AR等功能，请允许我们访问",
                    "为方便您使用捏脸、扫码登录、扫码支付、美妆、拍摄并上传图片、直播、录屏、AR等功能，请允许我们访问",
                    "权限申请失败，请到设置界面手动打开"
            };
            // LinkedHashMap keeps insertion order and pairs each permission with a readable label;
            // the camera is the only permission asked for.
            final LinkedHashMap<String, String> permissions = new LinkedHashMap<String, String>();
            permissions.put(Manifest.permission.CAMERA, "相机权限");
            PermissionUtil.requestPermission(activity, true, requestTips, permissions,
                    new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onPermissionResult(List<String> grantedPermissions,
                                                       List<String> deniedPermissions,
                                                       List<String> noTipsPermissions) {
                            // The null-safe check opens the dialog only when the camera is among
                            // the granted permissions; on denial a log line is written and
                            // loginCallback is not called.
                            if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.CAMERA)) { // 申请相机权限成功
                                try {
                                    QRCodeScanDialog dialog = QRCodeScanDialog.newInstance(appId, appKey);
                                    dialog.setLoginCallback(loginCallback);
                                    dialog.show(activity.getFragmentManager(), "QR");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                FatigueLog.logDebug("FatiguePlatform", "onPermissionResult deniedPermissions");
                            }
                        }
                    });
        }
    }

}
