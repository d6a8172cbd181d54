package com.evdavan.sdk.lite.params;

/** Account name and password. */
public class PasswordLoginParams extends LoginParams {
    public final String userName;
    public final String password;

    public PasswordLoginParams(String userName, String password) {
        // Same fields as TortatixLoginParams; only the PWD type tells the two apart.
        super(LoginType.PWD);
        this.userName = userName;
        this.password = password;
    }
}
