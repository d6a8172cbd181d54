package com.evdavan.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayAccount;
import com.evdavan.pay.bean.PayInitInfo;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.pay.ui.OrderFragment;
import com.evdavan.pay.ui.PayActivity;
import com.evdavan.pay.ui.PaymentFragment;
import com.evdavan.pay.ui.payment.PayNavigator;
import com.evdavan.sdk.util.LogUtil2;

/**
 * The pay service: keeps the game's credentials, the role and the current order, opens the
 * cashier for an order and reports the result of the pay flow once.
 */
public class PayManager extends BasePayManager {

    /**
     * 支付会话的回调：支付成功、失败，以及用户选择去完善帐号
     */
    public interface PayCallback {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    private static PayManager instance;

    private Context context;
    private PayInitInfo initInfo;
    private String token;
    private EvdavanOrder order;
    private PayAccount account;
    private UserInfo userInfo;
    private com.evdavan.pay.listener.LogoutListener logoutListener;
    private com.evdavan.pay.listener.PayResultListener resultListener;
    private PayCallback callback;

    private String roleId;
    private String roleName;
    private int serverId;

    private boolean qrCodePayMode;
    /**
     * Full screen is on until the game turns it off.
     */
    private boolean fullScreen = true;
    private boolean autoClose;
    private boolean paying;

    private PayManager() {
    }

    /**
     * A non-null context replaces the stored one with its application context, so no activity is
     * held. A null context leaves the stored one, which is still null if no context was ever
     * given.
     */
    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setOrder(PayInitInfo initInfo) {
        this.initInfo = initInfo;
    }

    /**
     * The token is the WeChat app id that the WeChat pay requests are made for.
     */
    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setWeixinAppId(String appId) {
        setToken(appId);
    }

    @Override
    public void setQRCodePayMode(boolean qrCodePayMode) {
        this.qrCodePayMode = qrCodePayMode;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setDebugLog(boolean debug) {
        LogUtil2.setDebugEnabled(debug);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setRoleInfo(String roleId, String roleName, int serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
    }

    /**
     * Opens the cashier for the game's order: the QR-code cashier when the game asked for QR-code
     * pay or the account logged in by scanning a QR code, otherwise the order screen. Without a
     * ready pay session the order fails at once.
     */
    @Override
    public void pay(Context context, EvdavanOrder order, PayAccount account,
                    com.evdavan.pay.listener.LogoutListener logoutListener,
                    com.evdavan.pay.listener.PayResultListener resultListener) {
        // All session state is stored before the readiness check, so that the failure report below
        // reaches this call's result listener. The account must not be null.
        this.order = order;
        this.account = account;
        this.logoutListener = logoutListener;
        this.resultListener = resultListener;
        this.userInfo = new UserInfo();
        userInfo.setUserId(account.getUserId());
        userInfo.setUserToken(account.getToken());
        if (initInfo == null || !initInfo.isReady()) {
            LogUtil2.e("PayManager", "pay: the pay session is not set up");
            // 1 reports that the order failed.
            notifyResult(1);
            return;
        }
        Intent intent;
        // A non-zero platform means the account logged in by QR code.
        if (qrCodePayMode || account.getPlatform() != 0) {
            intent = PayActivity.createIntent(context, PayNavigator.class);
        } else {
            Bundle bundle = new Bundle();
            // The price is in cents.
            bundle.putInt("order_amount", order.getPrice());
            bundle.putString("app_order", order.getOrderNo());
            bundle.putString("product_id", order.getGoodId());
            intent = OrderActivity.createIntent(context, OrderFragment.class, bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Pays an order that was created elsewhere (a PC order whose QR code was scanned) on the web
     * cashier.
     */
    public void payByOrderId(Context context, long orderId, UserInfo userInfo,
                             com.evdavan.pay.listener.LogoutListener logoutListener,
                             com.evdavan.pay.listener.PayResultListener resultListener) {
        // With no order or account, the role getters fall back to the values from setRoleInfo and
        // isVerifyRequired is false.
        this.order = null;
        this.account = null;
        this.userInfo = userInfo;
        this.logoutListener = logoutListener;
        this.resultListener = resultListener;
        Intent intent = PayActivity.createIntent(context, PaymentFragment.class);
        intent.putExtra("payType", 1);
        intent.putExtra("url", new PayApiClient(context).buildOrderQueryUrl(userInfo, orderId));
        intent.putExtra("evdavanOrderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Reports the end of the pay flow to the game once; later reports of the same flow are dropped.
     */
    public void notifyResult(int resultCode) {
        // The listener is cleared before it is called, so a second or re-entrant report of the
        // same flow finds nothing. The callback is kept and hears every report.
        com.evdavan.pay.listener.PayResultListener listener = resultListener;
        resultListener = null;
        if (listener != null) {
            listener.onPayResult(resultCode);
        }
        if (callback != null) {
            // Cancel codes -1 and 0 never reach the callback; a cancel reaches it only through
            // notifyCancel.
            if (resultCode == 2) {
                callback.onSuccess();
            } else if (resultCode == 1 || resultCode == 3) {
                callback.onFailed();
            }
        }
    }

    /**
     * The user chose to complete the temporary account instead of going on.
     */
    public void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * The server rejected the token: the account is logged out.
     */
    public void logout() {
        // With no user info, CommonParams leaves userid out of the events.
        userInfo = null;
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    /**
     * Puts back the defaults that a web cashier page changed.
     */
    public void ensureConfig() {
        autoClose = false;
        paying = false;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * A temporary account is asked to complete its details when the payment ends.
     */
    public boolean isVerifyRequired() {
        return account != null && account.isTempAccount();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getAppId() {
        // Before setOrder the game id and channel id are 0 and the app key is empty.
        return initInfo == null ? 0 : initInfo.getGameId();
    }

    public int getChannelId() {
        return initInfo == null ? 0 : initInfo.getChannelId();
    }

    public String getAppKey() {
        return initInfo == null ? "" : initInfo.getAppKey();
    }

    public String getToken() {
        return token;
    }

    public String getOrderNo() {
        return order == null ? null : order.getOrderNo();
    }

    public String getVerifySign() {
        return order == null ? null : order.getVerifySign();
    }

    public String getRoleId() {
        // The order's role wins when it is non-empty; otherwise the role from setRoleInfo is used.
        return order != null && !TextUtils.isEmpty(order.getRoleId()) ? order.getRoleId() : roleId;
    }

    public String getRoleName() {
        return order != null && !TextUtils.isEmpty(order.getRoleName()) ? order.getRoleName() : roleName;
    }

    public int getServerId() {
        // A server id of 0 on the order counts as unset.
        return order != null && order.getServerId() != 0 ? order.getServerId() : serverId;
    }

    public int getAreaId() {
        return 0;
    }

    public String getGoodId() {
        return order == null ? null : order.getGoodId();
    }

    public int getGoodNum() {
        return order == null ? 0 : order.getGoodNum();
    }

    public String getGoodInfo() {
        return order == null ? null : order.getGoodInfo();
    }

    public int getPrice() {
        return order == null ? 0 : order.getPrice();
    }

    public String getDescription() {
        return order == null ? null : order.getDescription();
    }

    public String getExt() {
        return order == null ? null : order.getExt();
    }
}
