package com.evdavan.sdk.lite.params;

import com.evdavan.sdk.bean.Account;

/** A stored account whose token logs in again. */
public class TokenLoginParams extends LoginParams {
    public final Account account;

    public TokenLoginParams(Account account) {
        // The whole stored account is kept, not just its token.
        super(LoginType.TOKEN);
        this.account = account;
    }
}
