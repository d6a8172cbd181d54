/*
 * Declares the account contract the game calls: logins and logout, account, binding and password
 * screens, identity and authorisation checks, QR code handling, account queries and a payment
 * entry. Most methods take an Android Context. Results come back either as return values (an int
 * status, booleans, strings, an Account) or through EvdavanPlatform listener types. Some listeners
 * are passed per call, and two are registered up front by setLoginListener and
 * setOnRegisterSuccessListener. Many operations are overload families that differ only in whether
 * a listener, a flag or an extra argument is supplied.
 */
package com.evdavan.sdk.gameapi;

import android.content.Context;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.lite.params.AuthIdentityType;
import com.evdavan.sdk.lite.params.AuthType;

public interface AccountApi {

    /**
     * 设置登录监听器
     */
    void setLoginListener(EvdavanPlatform.OnLoginListener listener);

    /**
     * 设置注册成功监听器
     */
    void setOnRegisterSuccessListener(EvdavanPlatform.OnRegisterSuccessListener listener);

    /**
     * 登录
     *
     * @param autoRegister 启动时是否开启自动注册服务,有些游戏没有进游戏按钮,需要自动注册
     */
    void doEvdavanLogin(Context context, boolean autoRegister);

    /**
     * Overload without autoRegister; the interface leaves the flag value used here to each
     * implementation.
     */
    void doEvdavanLogin(Context context);

    /**
     * 登录
     *
     * @param autoRegister 启动时是否开启自动注册服务,有些游戏没有进游戏按钮,需要自动注册
     */
    void doTortatixLogin(Context context, boolean autoRegister);

    /**
     * Same pairing as doEvdavanLogin: this form omits autoRegister, and the two-argument form
     * above documents it.
     */
    void doTortatixLogin(Context context);

    /**
     * Takes the external platform to log in with and its own listener, with no autoRegister flag.
     */
    void doThirdLogin(Context context, ThirdPlatform platform, EvdavanPlatform.OnLoginListener listener);

    /**
     * 进游戏
     */
    void loginForGame(Context context, boolean autoRegister);

    void loginForGame(Context context);

    void loginForGame(Context context, EvdavanPlatform.OnLoginListener listener);

    /**
     * isShowServer appears only in this loginForGame overload; the other three take an
     * autoRegister flag, nothing, or a listener alone.
     */
    void loginForGame(Context context, EvdavanPlatform.OnLoginListener listener, boolean isShowServer);

    /**
     * Same as doEvdavanLogin, but with a listener for this call.
     */
    void doEvdavanLogin(Context context, EvdavanPlatform.OnLoginListener loginListener);

    /**
     * Listener overload of doTortatixLogin, matching the doEvdavanLogin one documented above.
     */
    void doTortatixLogin(Context context, EvdavanPlatform.OnLoginListener loginListener);

    /**
     * 获取当前账户登录状态
     */
    int getLoginStatus(Context context);

    /**
     * 退出当前账户
     */
    void logoutAccount(Context context);

    /**
     * 设置角色信息
     */
    void setRoleAndServer(Context context, String roleId, String roleName, int serverId, String serverName);

    /**
     * 启动账户中心
     */
    void startAccountHome(Context context);

    /**
     * 启动绑定手机信息
     */
    @Deprecated
    void startBindOrChangeBindPhone(Context context);

    /**
     * startBindPhone comes in two forms, and only the second reports back through
     * OnBindPhoneListener; the deprecated startBindOrChangeBindPhone above takes no listener.
     */
    void startBindPhone(Context context);

    void startBindPhone(Context context, EvdavanPlatform.OnBindPhoneListener listener);

    /**
     * 启动账号管理
     */
    void startAccountManage(Context context);

    /**
     * Takes no listener, so this interface gives no outcome for it.
     */
    void startChangePassword(Context context);

    /**
     * 判断当前账户系统是不是绑定手机,
     * 该方法必须登录后调用,否则有问题
     */
    boolean isHasBindCellphone(Context context);

    /**
     * 是否绑定邮箱
     */
    boolean isHasBindEmail(Context context);

    /**
     * 启动用户信息填写界面
     */
    void identification(Context context, EvdavanPlatform.OnIdentificationListener listener);

    /**
     * The four identification overloads cover both listener types, each with and without the
     * isRealName flag.
     */
    void identification(Context context, EvdavanPlatform.OnIdentificationStateListener listener);

    void identification(Context context, boolean isRealName, EvdavanPlatform.OnIdentificationListener listener);

    void identification(Context context, boolean isRealName, EvdavanPlatform.OnIdentificationStateListener listener);

    /**
     * 是否有填写用户信息
     */
    boolean isHasIdentification(Context context);

    void startCustomer(Context context);

    void startAccountForum(Context context);

    void startCustomerForum(Context context);

    void setSimulatorLogin(Context context, boolean enable);

    /**
     * 是否是游客账号
     */
    boolean isCurrentAccountTemporary(Context context);

    boolean isSimulatorLogin(Context context);

    /**
     * Unlike most methods here, this setter takes no Context.
     */
    void setCloudGameMode(boolean isCloudGameMode);


    /**
     * Returns its String directly rather than through a listener.
     */
    String showWmPassport(Context context);

    void gameBindWmPassport(Context context, EvdavanPlatform.OnBindWmPassportListener listener);

    /**
     * 实名认证
     */
    void realNameAuthentication(Context context, EvdavanPlatform.OnIdentificationStateListener listener);


    /**
     * 用于进行身份验证，如游戏发版/ 企业版
     *
     * @param context
     * @param type    AuthType.AUTH_GAME_PUBLISH 或AuthType.AUTH_ENTERPRISE
     * @param extra   目前extra只有游戏发版需求，其余为null
     * @param listener
     */

    void authAccount(Context context, AuthType type, String extra, EvdavanPlatform.OnAuthListener listener);

    /**
     * Overload without extra; the doc above says extra is needed only for game publishing, so
     * other types can use this form.
     */
    void authAccount(Context context, AuthType type, EvdavanPlatform.OnAuthListener listener);

    /**
     * 用于认证身份，如老人认证/企业认证
     *
     * @param context
     * @param type        AuthIdentityType.ENTERPRISE_CHECK
     * @param extraParams 可传null
     * @param listener
     */
    void authIdentity(Context context, AuthIdentityType type, String extraParams, EvdavanPlatform.OnAuthListener listener);

    /**
     * 查询用户授权信息状态
     *
     * @param authId
     * @param listener
     */
    void queryAuthResult(Context context, String authId, EvdavanPlatform.OnQueryAuthResultListener listener);

    /**
     * 用于判断QCode是登录或者是支付的二维码
     *
     * @param context
     * @param qCode   二维码解析后的字符串
     */
    void validateQrCode(Context context, String qCode);

    /**
     * 用于判断QCode是登录或者是支付的二维码 带回调
     *
     * @param context
     * @param qCode   二维码解析后的字符串
     */

    void validateQrCode(Context context, String qCode, EvdavanPlatform.OnQrCodeValidateListener listener);

    /**
     * 扫码登录
     *
     * @param context
     */
    void startScanCode(Context context);

    /**
     * 开启扫码登录
     *
     * @param isEnableAutoLogin 打开如果发现有账号会自动发起二维码验证
     */
    void setQRCodePayMode(Context context, boolean isEnableAutoLogin);

    /**
     * Returns a plain int with no listener, like getLoginStatus.
     */
    int getQRCodeAccountPlatform(Context context);

    /**
     * 获取有效帐号
     *
     * @param context
     * @param listener
     */
    void getValidAccount(Context context, EvdavanPlatform.OnValidAccountListener listener);

    /**
     * 获取当前账户
     *
     * @param context
     */

    Account getCurrentAccount(Context context);

    /**
     * 校验帐号是否为异地登录
     *
     * @param context
     */
    void verifyPhoneState(Context context);

    /**
     * 获取推广邀请链接
     */
    String getExternalInviteUrl(Context context);

    /**
     * 进入政策页面
     *
     * @param context
     * @param solutionId
     */
    void openPolicyOnWebView(Context context, String solutionId);

    /**
     * 充值界面
     *
     * @param context
     * @param order
     * @param listener
     */
    void payment(Context context, EvdavanOrder order, EvdavanPlatform.OnPayProcessListener listener);

    /**
     * Deprecated, so callers get a compiler warning; it takes no listener.
     */
    @Deprecated
    void showBigRService(Context context);

    /**
     * Also deprecated; its state comes back through OnBigRQueryStateListener.
     */
    @Deprecated
    void loadBigRState(Context context, EvdavanPlatform.OnBigRQueryStateListener listener);

}
