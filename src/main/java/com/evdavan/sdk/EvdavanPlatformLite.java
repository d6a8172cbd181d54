/*
 * Gives callers one shared object through which the lite SDK's account, captcha, login, device and
 * security-lock calls are made. getInstance lazily builds that singleton. Each interface method
 * then calls getLiteCommon, which on first use wraps a new LiteCommon in a java.lang.reflect.Proxy
 * and caches it. The method forwards its arguments unchanged and returns whatever the wrapped
 * object returns. The two fields mInstance and mLoginAction are the only state, shared by all
 * callers and threads. No call order is enforced here, and any method may be the one that first
 * creates the wrapped LiteCommon.
 */
package com.evdavan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.lite.ILiteCommon;
import com.evdavan.sdk.lite.ISecurityLock;
import com.evdavan.sdk.lite.EvdavanLoginActionLite;
import com.evdavan.sdk.lite.EvdavanResponseCallback;
import com.evdavan.sdk.lite.LiteCommon;
import com.evdavan.sdk.lite.OnLiteLoginStateListener;
import com.evdavan.sdk.lite.OnOneKeyInitListener;
import com.evdavan.sdk.lite.OnSendCaptchaStateListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * @ClassName EvdavanPlatformLite
 * @Description 提供 SDK Lite 的对外接口
 */
public class EvdavanPlatformLite implements Proguard, ILiteCommon, ISecurityLock {

    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object, which the double-checked locking below depends on.
     */
    private volatile static EvdavanPlatformLite mInstance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private EvdavanPlatformLite() {
    }

    public static EvdavanPlatformLite getInstance() {
        // Fast path: once the instance exists, calls return it without taking the lock.
        if (mInstance == null) {
            synchronized (EvdavanPlatformLite.class) {
                // Checked again under the lock because two threads can both pass the first check.
                // Only the first one to enter creates the instance; the second sees it here and
                // skips creation.
                if (mInstance == null) {
                    mInstance = new EvdavanPlatformLite();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a dynamic proxy implementing only the interfaces that the target's own class declares
     * directly, since getInterfaces leaves out those declared only on superclasses. A cast of the
     * result therefore succeeds only for those interfaces and their super-interfaces, and every
     * call on the proxy goes to the handler below.
     */
    private Object initProxy(final Object target) {
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass()
                .getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Calls the same method on the target with the same arguments and returns its
                // result unchanged; args is null for no-argument methods, which Method.invoke
                // accepts. An exception thrown inside the target arrives wrapped in
                // InvocationTargetException, a checked exception. Unless the interface method
                // declares it, the proxy hands it to the caller as an
                // UndeclaredThrowableException.
                return method.invoke(target, args);
            }
        });
    }

    /**
     * Cached proxy over LiteCommon, null until the first getLiteCommon call and then reused for
     * the life of the singleton, so all forwarded calls share one LiteCommon.
     */
    private ILiteCommon mLoginAction;

    /**
     * Synchronized on the singleton, so concurrent first calls create only one LiteCommon. Every
     * later call also takes this lock, but only long enough to read the field.
     */
    private synchronized ILiteCommon getLiteCommon() {
        if (mLoginAction == null) {
            // The cast needs LiteCommon to declare ILiteCommon, or an interface extending it,
            // directly; otherwise the first call here throws ClassCastException.
            mLoginAction = (ILiteCommon) initProxy(new LiteCommon());
        }
        return mLoginAction;
    }

    /**
     * From here on, each method forwards its arguments unchanged with no checks of its own and
     * returns the wrapped object's result. Null, empty or invalid arguments are left entirely to
     * LiteCommon.
     */
    @Override
    public List<CountryCode> getCountryCodeList(Context context) {
        return getLiteCommon().getCountryCodeList(context);
    }

    @Override
    public void sendAuthCode(Context context, String countryCode, String phone, CaptchaType type, OnSendCaptchaStateListener onSendCaptchaStateListener) {
        getLiteCommon().sendAuthCode(context, countryCode, phone, type, onSendCaptchaStateListener);
    }

    @Override
    public void updateConfigs(Context context) {
        getLiteCommon().updateConfigs(context);
    }

    @Override
    public void login(Activity activity, EvdavanLoginActionLite evdavanLoginAction) {
        getLiteCommon().login(activity, evdavanLoginAction);
    }

    @Override
    public void setOnLoginStateListener(OnLiteLoginStateListener onLoginStateListener) {
        getLiteCommon().setOnLoginStateListener(onLoginStateListener);
    }

    @Override
    public List<Account> getAccountHistory(Context context) {
        return getLiteCommon().getAccountHistory(context);
    }

    @Override
    public boolean removeAccount(Context context, Account account) {
        return getLiteCommon().removeAccount(context, account);
    }

    @Override
    public Account getLastLoginAccount(Context context) {
        return getLiteCommon().getLastLoginAccount(context);
    }

    @Override
    public void updateNickName(Context context, String newNickName, boolean apiCall, EvdavanPlatform.OnAccountInfoUpdateListener onAccountInfoUpdateListener) {
        getLiteCommon().updateNickName(context, newNickName, apiCall, onAccountInfoUpdateListener);
    }

    @Override
    public void updateAvatarImg(Context context, String newAvatarImg, boolean apiCall, EvdavanPlatform.OnAccountInfoUpdateListener onAccountInfoUpdateListener) {
        getLiteCommon().updateAvatarImg(context, newAvatarImg, apiCall, onAccountInfoUpdateListener);
    }

    @Override
    public void checkUsername(Context context, String username, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().checkUsername(context, username, callback);
    }

    /**
     * Two overloads: this one takes only a type, and the next one adds country code and phone;
     * Java picks between them by the argument list.
     */
    @Override
    public void sendPhoneCaptcha(Context context, int type, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().sendPhoneCaptcha(context, type, callback);
    }

    @Override
    public void sendPhoneCaptcha(Context context, String countryCode, String phone, int type, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().sendPhoneCaptcha(context, countryCode, phone, type, callback);
    }

    @Override
    public void checkPhoneCaptchaAndChangeBind(Context context, String countryCode, String phone, String captcha, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().checkPhoneCaptchaAndChangeBind(context, countryCode, phone, captcha, callback);
    }

    @Override
    public void checkPhoneCaptchaAndBind(Context context, String countryCode, String phone, String captcha, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().checkPhoneCaptchaAndBind(context, countryCode, phone, captcha, callback);
    }

    @Override
    public void checkPhoneCaptcha(Context context, String captcha, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().checkPhoneCaptcha(context, captcha, callback);
    }

    @Override
    public void addContactInfo(Context context, String mobile, String email, String nickname, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().addContactInfo(context, mobile, email, nickname, callback);
    }

    /**
     * Nothing in this class calls this method, so activity results reach LiteCommon only when the
     * caller passes them in here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getLiteCommon().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Deprecated, but it still forwards to LiteCommon exactly like the non-deprecated methods.
     */
    @Override
    @Deprecated
    public void getAuthPhoneInfo(Context context, final GenTokenListener listener, final int timeOutMillis) {
        getLiteCommon().getAuthPhoneInfo(context, listener, timeOutMillis);
    }

    @Override
    @Deprecated
    public void startLoginAuth(Context context, final GenTokenListener listener, final int timeOutMillis) {
        getLiteCommon().startLoginAuth(context, listener, timeOutMillis);
    }

    @Override
    public void initChuanglanOneKeyLogin(Context context, OnOneKeyInitListener listener) {
        getLiteCommon().initChuanglanOneKeyLogin(context, listener);
    }

    @Override
    public void getUserInfo(Context context, EvdavanResponseCallback<Account> callback) {
        getLiteCommon().getUserInfo(context, callback);
    }

    @Override
    public void selfFreezeCheck(Context context, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().selfFreezeCheck(context, callback);
    }

    /**
     * Two selfFreezeDo overloads, told apart by their parameters: this one takes a duration and a
     * risk count, the next one a risk id, a password and a result.
     */
    @Override
    public void selfFreezeDo(Context context, String durationDays, int riskCount, EvdavanResponseCallback<String> callback) {
        getLiteCommon().selfFreezeDo(context, durationDays, riskCount, callback);
    }

    @Override
    public void selfFreezeDo(Context context, String riskId, String password, int result, EvdavanResponseCallback<String> callback) {
        getLiteCommon().selfFreezeDo(context, riskId, password, result, callback);
    }

    @Override
    public void getOnlineDevices(Context context, String token, EvdavanResponseCallback<List<OnlineDevice>> callback) {
        getLiteCommon().getOnlineDevices(context, token, callback);
    }

    @Override
    public void offLineOneDevice(Context context, String token, String deviceType, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().offLineOneDevice(context, token, deviceType, callback);
    }

    /**
     * The ISecurityLock methods from here on also go through getLiteCommon, so ILiteCommon must
     * declare them for this class to compile. They act on the same LiteCommon instance as the
     * account methods.
     */
    @Override
    public void queryLocksInfo(Context context, long userId, EvdavanResponseCallback<SecurityLockInfo> callback) {
        getLiteCommon().queryLocksInfo(context, userId, callback);
    }

    @Override
    public void addAuthDeviceWithCaptcha(Context context, String safeToken, EvdavanResponseCallback<StandardTimeInfo> callback) {
        getLiteCommon().addAuthDeviceWithCaptcha(context, safeToken, callback);
    }

    @Override
    public void updateUserLockSwitch(Context context, int isSwitchOn, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().updateUserLockSwitch(context, isSwitchOn, callback);
    }

    @Override
    public void updateUserSubLockType(Context context, int securityId, int subType, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().updateUserSubLockType(context, securityId, subType, callback);
    }

    @Override
    public void validateAuthDevice(Context context, long accountId, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().validateAuthDevice(context, accountId, callback);
    }

    @Override
    public void resetAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {
        getLiteCommon().resetAuthorizationCode(context, callback);
    }

    @Override
    public void closeAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {
        getLiteCommon().closeAuthorizationCode(context, callback);
    }

    @Override
    public void modifyAuthorizationCodeWithLockType(Context context, int securityType, int lockType, EvdavanResponseCallback<SecurityAuthCodeInfo> callback) {
        getLiteCommon().modifyAuthorizationCodeWithLockType(context, securityType, lockType, callback);
    }

    @Override
    public void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().initLockOneKeyCode(context, callback);
    }

    @Override
    public void queryCodeUnlockRequest(Context context, long requestId, EvdavanResponseCallback<OneKeyCodeInfo> callback) {
        getLiteCommon().queryCodeUnlockRequest(context, requestId, callback);
    }

    @Override
    public void fetchStandardTimestamp(Context context, long requestId, EvdavanResponseCallback<StandardTimeInfo> callback) {
        getLiteCommon().fetchStandardTimestamp(context, requestId, callback);
    }

    @Override
    public void unlockWithMethod(Context context, long requestMode, String passwordHash, int encryptionKey, String additionalKey, EvdavanResponseCallback<UnlockInfo> callback) {
        getLiteCommon().unlockWithMethod(context, requestMode, passwordHash, encryptionKey, additionalKey, callback);
    }

    @Override
    public void refuseUnlockOneKey(Context context, long requestId, String requestType, EvdavanResponseCallback<Void> callback) {
        getLiteCommon().refuseUnlockOneKey(context, requestId, requestType, callback);
    }

    @Override
    public void fetchUnlockDynamicCode(Context context, long studentId, long requestId, EvdavanResponseCallback<String> callback) {
        getLiteCommon().fetchUnlockDynamicCode(context, studentId, requestId, callback);
    }

    @Override
    public void secureAuthSendPhoneCaptcha(Context context, long accountId, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().secureAuthSendPhoneCaptcha(context, accountId, callback);
    }

    @Override
    public void secureAuthCheckPhoneCaptcha(Context context, long accountId, String captchaValue, EvdavanResponseCallback<Object> callback) {
        getLiteCommon().secureAuthCheckPhoneCaptcha(context, accountId, captchaValue, callback);
    }

    @Override
    public void secureAuthValidateFaceDetect(Context context, long accountId, String faceData, EvdavanResponseCallback<Object> callback) {
        // Returns nothing here, so any outcome can only come back through callback.
        getLiteCommon().secureAuthValidateFaceDetect(context, accountId, faceData, callback);
    }
}
