package com.evdavan.pay.listener;

/**
 * Told when the pay server rejects the account's token, so that the account SDK logs out.
 */
public interface LogoutListener {
    /**
     * Called by PayManager.logout after it clears the pay user info.
     */
    void onLogout();
}
