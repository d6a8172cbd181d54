package com.evdavan.sdk.auth;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;

/**
 * Holds who hears the outcome of the real-name screen opened during a login.
 */
public class RealNameManager {
    private static final RealNameManager INSTANCE = new RealNameManager();

    private RealNameCallback realNameCallback;

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    public void setRealNameCallback(RealNameCallback callback) {
        // One callback at a time: each forced real-name replaces the last one, and it stays set
        // until replaced.
        this.realNameCallback = callback;
    }

    public RealNameCallback getRealNameCallback() {
        return realNameCallback;
    }

    public interface RealNameCallback {
        void onRealNameSuccess(Account account);

        void onRealNameFailure(BaseResult<Account> result);
    }
}
