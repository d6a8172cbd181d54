/*
 * Order parameters backed by fixed values: the constructors copy the order fields once. Each init
 * method required by the order base class returns its stored field, and no extra parameters are
 * added.
 */
package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

import java.util.HashMap;

public class DefaultOrderParams extends BaseOrderParams {

    private String mExt;
    private String mOrderNum;
    private int mPrice;
    private int mServerId;
    private String mProductName;
    private String mProductid;

    /**
     * Reads every field from the given order object once, so later changes to that object are not
     * seen here; ext becomes the value that initExtraGame returns.
     */
    public DefaultOrderParams(OneSDKOrderParams orderParams) {
        this(orderParams.getOrderNum(), orderParams.getPrice(), orderParams.getServerId(), orderParams.getProductId(), orderParams.getProductName(), orderParams.getExt());
    }

    /**
     * Argument order is product id before product name, the reverse of the field declarations.
     */
    public DefaultOrderParams(String orderNum, int price, int serverId, String productId, String productName, String ext) {
        this.mOrderNum = orderNum;
        this.mPrice = price;
        this.mServerId = serverId;
        this.mProductid = productId;
        this.mProductName = productName;
        this.mExt = ext;
    }

    @Override
    public String initExtraGame() {
        return mExt;
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> extraParams) {
        return extraParams;
    }

    @Override
    public String initOrderNum() {
        return mOrderNum;
    }

    @Override
    public int initPrice() {
        return mPrice;
    }

    @Override
    public String initProductId() {
        return mProductid;
    }

    @Override
    public String initProductName() {
        return mProductName;
    }

    @Override
    public int initServerId() {
        return mServerId;
    }
}
