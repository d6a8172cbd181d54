package com.evdavan.sdk.util;

import android.content.Context;

import com.evdavan.sdk.bean.Account;

public class AccountTypeUtil {

    /** The icon of the platform the account logs in with. */
    public static int getLoginTypeIcon(Context context, Account account) {
        // Delegates, so the login-type icon and the account display share one mapping.
        return AccountDisplayUtil.getPlatformIconRes(context, account);
    }
}
