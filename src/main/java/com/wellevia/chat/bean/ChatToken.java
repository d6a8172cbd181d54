/*
 * Bare public holder for the login token, refresh token, expiry value and IM user id.
 */
package com.wellevia.chat.bean;

public class ChatToken {
    public long expire;
    public String imUid;
    public String refreshToken;
    public String token;
}
