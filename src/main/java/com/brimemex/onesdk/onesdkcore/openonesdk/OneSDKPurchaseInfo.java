package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * An in-game purchase as the game reports it; purchase() turns it into an order.
 */
public class OneSDKPurchaseInfo implements IProguard {
    /**
     * Plain holder with no checks: unset ints stay 0 and unset strings stay null until purchase()
     * reads them.
     */
    private String mOrderId;
    private String mProductId;
    private String mProductName;
    private int mProductPrice;
    private int mProductCount;
    private int mGameServerId;
    private String mGameServerName;
    private String mRoleId;
    private String mRoleName;
    private String mExt;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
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

    /** In the smallest currency unit (fen). */
    public int getProductPrice() {
        return mProductPrice;
    }

    /**
     * No range check, so zero or negative prices are stored as given; as an int in fen the largest
     * price is 2,147,483,647 fen, about 21.47 million yuan.
     */
    public void setProductPrice(int productPrice) {
        mProductPrice = productPrice;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public void setProductCount(int productCount) {
        mProductCount = productCount;
    }

    public int getGameServerId() {
        return mGameServerId;
    }

    /**
     * The server id is an int while its name is free text; both are passed on as set.
     */
    public void setGameServerId(int gameServerId) {
        mGameServerId = gameServerId;
    }

    public String getGameServerName() {
        return mGameServerName;
    }

    public void setGameServerName(String gameServerName) {
        mGameServerName = gameServerName;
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

    public void setExt(String ext) {
        mExt = ext;
    }
}
