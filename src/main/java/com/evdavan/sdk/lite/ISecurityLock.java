package com.evdavan.sdk.lite;

import android.content.Context;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;

/**
 * The security lock (game lock, trusted devices, authorization and one-key unlock codes) of the
 * headless API.
 */
public interface ISecurityLock {
    /**
     * Every call answers through its callback: onSuccess with the result, or onFail with the
     * server's code and message.
     */
    void queryLocksInfo(Context context, long userId, EvdavanResponseCallback<SecurityLockInfo> callback);

    void addAuthDeviceWithCaptcha(Context context, String safeToken, EvdavanResponseCallback<StandardTimeInfo> callback);

    /**
     * The switch is passed as an int, not a boolean.
     */
    void updateUserLockSwitch(Context context, int isSwitchOn, EvdavanResponseCallback<Void> callback);

    void updateUserSubLockType(Context context, int securityId, int subType, EvdavanResponseCallback<Void> callback);

    void validateAuthDevice(Context context, long accountId, EvdavanResponseCallback<Void> callback);

    void resetAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> callback);

    void closeAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> callback);

    void modifyAuthorizationCodeWithLockType(Context context, int securityType, int lockType, EvdavanResponseCallback<SecurityAuthCodeInfo> callback);

    void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> callback);

    /**
     * requestId names the unlock request the call acts on.
     */
    void queryCodeUnlockRequest(Context context, long requestId, EvdavanResponseCallback<OneKeyCodeInfo> callback);

    void fetchStandardTimestamp(Context context, long requestId, EvdavanResponseCallback<StandardTimeInfo> callback);

    void unlockWithMethod(Context context, long requestMode, String passwordHash, int encryptionKey, String additionalKey, EvdavanResponseCallback<UnlockInfo> callback);

    void refuseUnlockOneKey(Context context, long requestId, String requestType, EvdavanResponseCallback<Void> callback);

    void fetchUnlockDynamicCode(Context context, long studentId, long requestId, EvdavanResponseCallback<String> callback);
}
