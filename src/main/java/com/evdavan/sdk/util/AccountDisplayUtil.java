package com.evdavan.sdk.util;

import android.content.Context;

import com.evdavan.sdk.bean.Account;

/**
 * How an account shows in the account lists: its name (masked), nick, last login time and the
 * icon of the platform it logs in with.
 */
public class AccountDisplayUtil {

    public static String getDisplayName(Account account) {
        // Order: shown phone, shown e-mail, masked user name, and the user id when all are empty.
        // Only the user name is masked here.
        if (!StringUtil.isEmpty(account.getShowCellphone())) {
            return account.getShowCellphone();
        }
        if (!StringUtil.isEmpty(account.getShowEmail())) {
            return account.getShowEmail();
        }
        if (!StringUtil.isEmpty(account.getUserName())) {
            return StringUtil.maskAccount(account.getUserName());
        }
        return String.valueOf(account.getUserId());
    }

    public static String getNickname(Account account) {
        // A missing nick shows as an empty string.
        return account.getNick() == null ? "" : account.getNick();
    }

    public static String getLastLoginTimeText(Account account) {
        // A missing login time shows as an empty string.
        return account.getLastLoginTime() == null ? "" : account.getLastLoginTime();
    }

    /** The icon drawable of the account's platform (QQ 1, Weibo 2, WeChat 13, TapTap 19, passport 93, e-mail 0, guest -1). */
    public static int getPlatformIconRes(Context context, Account account) {
        String name;
        switch (account.getPlatform()) {
            case -1:
                name = "lib_nick_icon_temp";
                break;
            case 0:
                name = "lib_evdavan_email_normal";
                break;
            case 1:
                name = "lib_qq_normal";
                break;
            case 2:
                name = "lib_sina_normal";
                break;
            case 13:
                name = "lib_weixin_normal";
                break;
            case 19:
                name = "lib_taptap_normal";
                break;
            case 93:
                name = "lib_pwrd_normal";
                break;
            // Any platform not listed gets the default icon.
            default:
                name = "lib_evdavan_normal";
                break;
        }
        return ResourceUtil.getDrawableId(context, name);
    }
}
