package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The game's order for onesdkPay.
 */
public class OneSDKOrderParams implements IProguard {
    private String mOrderNum;
    /**
     * Held in fen in an int. Example: 600 is 6 yuan.
     */
    private int mPrice;
    private int mServerId;
    private String mServerName;
    private String mProductId;
    private String mProductName;
    private String mProductDesc;
    /**
     * Neither validateParams nor any setter checks the count, so 0 or a negative value passes.
     */
    private int mProductCount;
    private String mRoleId;
    private String mRoleName;
    private String mExt;
    private int mExchangeRate;
    private String mBalance;
    private String mVip;
    private String mLv;
    private String mPartyName;
    private String mCompany;
    private String mCurrencyName;
    private String mAppName;

    public String getOrderNum() {
        return mOrderNum;
    }

    /** The game's own order number. */
    public void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public int getPrice() {
        return mPrice;
    }

    /** In fen. */
    public void setPrice(int price) {
        mPrice = price;
    }

    /**
     * Must not be negative for validateParams to pass.
     */
    public int getServerId() {
        return mServerId;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public void setProductCount(int productCount) {
        mProductCount = productCount;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getExt() {
        return mExt;
    }

    /** Passed back to the game server with the payment notice. */
    public void setExt(String ext) {
        mExt = ext;
    }

    /**
     * Several fields have setters only and no getters in this class.
     */
    public void setExchangeRate(int exchangeRate) {
        mExchangeRate = exchangeRate;
    }

    public void setBalance(String balance) {
        mBalance = balance;
    }

    public void setVip(String vip) {
        mVip = vip;
    }

    public void setLv(String lv) {
        mLv = lv;
    }

    public void setPartyName(String partyName) {
        mPartyName = partyName;
    }

    public void setCompany(String company) {
        mCompany = company;
    }

    public void setCurrencyName(String currencyName) {
        mCurrencyName = currencyName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * The rules of BaseOrderParams.validate: an order number and a product name, and no negative
     * price or server id.
     */
    public boolean validateParams() {
        // A price of 0 and a server id of 0 both pass. The product id, count and role are not
        // checked. Example: order "A1", price 600, server 3, product name "gem" passes, and price
        // -1 fails.
        return !TextUtils.isEmpty(mOrderNum) && mPrice >= 0 && mServerId >= 0 && !TextUtils.isEmpty(mProductName);
    }
}
