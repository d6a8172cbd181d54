package com.evdavan.pay;

/**
 * The account that the pay server requests are signed for.
 */
public class UserInfo {
    /**
     * 0 until set. PayManager.pay fills it from the PayAccount; payByOrderId is given it by the
     * caller.
     */
    private long userId;
    private String userToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
