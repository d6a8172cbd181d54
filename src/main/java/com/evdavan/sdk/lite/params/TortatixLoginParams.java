package com.evdavan.sdk.lite.params;

/** Sister-passport account name and password. */
public class TortatixLoginParams extends LoginParams {
    public final String userName;
    public final String password;

    public TortatixLoginParams(String userName, String password) {
        // Tagged TORTATIX so this login is not handled as a plain PWD login.
        super(LoginType.TORTATIX);
        this.userName = userName;
        this.password = password;
    }
}
