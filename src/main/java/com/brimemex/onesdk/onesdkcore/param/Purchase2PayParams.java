/*
 * Converts purchase info into order parameters by copying each field across, and returns null for
 * null input.
 */
package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;

public class Purchase2PayParams {
    public static OneSDKOrderParams convert(OneSDKPurchaseInfo info) {
        if (info == null) {
            return null;
        }
        OneSDKOrderParams payParam = new OneSDKOrderParams();
        // Names differ between the two types: order id becomes order number, and game server id
        // and name become server id and name.
        payParam.setOrderNum(info.getOrderId());
        payParam.setProductId(info.getProductId());
        payParam.setProductName(info.getProductName());
        payParam.setPrice(info.getProductPrice());
        payParam.setProductCount(info.getProductCount());
        payParam.setServerId(info.getGameServerId());
        payParam.setServerName(info.getGameServerName());
        payParam.setRoleId(info.getRoleId());
        payParam.setRoleName(info.getRoleName());
        payParam.setExt(info.getExt());
        return payParam;
    }
}
