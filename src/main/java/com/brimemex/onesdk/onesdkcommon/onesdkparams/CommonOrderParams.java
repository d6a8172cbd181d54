/*
 * Holds one purchase order's values, fixed at construction and handed to the base order params
 * through the init hooks. Four more values (simulator flag, role id, channel token, real platform
 * id) are set afterwards through setters. They reach the request only when the simulator flag is
 * true, in which case initExtraParams adds them to the map. So the setters must be called before
 * initExtraParams runs for their values to be included.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkparams;

import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

import java.util.HashMap;

public class CommonOrderParams extends BaseOrderParams {

    private String mOrderNum;
    private int mPrice;
    private int mServerId;
    private String mProductid;
    private String mProductName;
    private String mExt;

    /**
     * Defaults to false, so unless setSimulatorLogin(true) is called no extra keys are added.
     */
    private boolean isSimulatorLogin;
    private String roleId;
    private String channelToken;
    private String realPlatformId;

    /**
     * 构造函数:
     * @param orderNum 订单号
     * @param price 金额
     * @param serverId 服务器ID
     * @param productId 商品ID
     * @param productName 商品名称
     * @param extGame 扩展字段
     */
    public CommonOrderParams(String orderNum, int price, int serverId, String productId, String productName, String extGame) {
        mOrderNum = orderNum;
        mPrice = price;
        mServerId = serverId;
        mProductid = productId;
        mProductName = productName;
        mExt = extGame;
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
    public int initServerId() {
        return mServerId;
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
    public String initExtraGame() {
        return mExt;
    }

    public void setSimulatorLogin(boolean simulatorLogin) {
        isSimulatorLogin = simulatorLogin;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setRealPlatformId(String realPlatformId) {
        this.realPlatformId = realPlatformId;
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> map) {
        if (isSimulatorLogin) {
            map.put("evdavanPurchaseToken", "");
            map.put("roleId", this.roleId);
            map.put("channelToken", this.channelToken);
            map.put("realPlatformId", this.realPlatformId);
        }
        return map;
    }
}
