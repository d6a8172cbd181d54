/*
 * Concrete SDKBase that getInstance hands out. Its four hook methods do nothing, and it reads
 * channel id and name from OneSDKController instead of OneSDKDevFacade.
 */
package com.tortatix.sdk.core.open;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKController;
import com.tortatix.sdk.core.param.OrderParams;

/**
 * SDKBase的默认实现
 */
@Deprecated
public class SDKBaseImpl extends SDKBase {


    /**
     * Package-private, so only code in this package, such as SDKBase's static block, can create
     * it.
     */
    SDKBaseImpl() {
        super();
    }

    @Override
    protected void doLoginImpl() {
    }

    @Override
    protected void initImpl() {
    }

    @Override
    protected void doLogoutImpl() {

    }

    @Override
    protected void doPayImpl(OrderParams orderParams) {

    }


    @Override
    public int getChannelId() {
        return OneSDKController.getInstance().getChannelId();
    }

    @Override
    public String getChannelName() {
        return OneSDKController.getInstance().getChannelName();
    }
}
