package com.tortatix.vipimsdk.core.bean;

/**
 * The IM login token of the role.
 */
public class IMToken {
    private String token;

    public String getToken() {
        return token;
    }
}
