/*
 * Supplies the channel uid and token a login request carries: the caller sets them through the
 * setters, the base class reads them through the init hooks, and initExtraParams adds them to the
 * extra parameters under the keys UID and platToken.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkparams;

import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;

import java.util.HashMap;

public class CommonLoginParams extends BaseLoginParams {

    private String mChannelUid;
    private String mChannelToken;


    @Override
    public String initChannelUid() {
        return mChannelUid;
    }

    public void setChannelUid(String channelUid) {
        mChannelUid = channelUid;
    }

    @Override
    public String initChannelToken() {
        return mChannelToken;
    }

    public void setChannelToken(String channelToken) {
        mChannelToken = channelToken;
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> map) {
        map.put("UID", this.getChannelUid());
        map.put("platToken", this.getChannelToken());
        return map;
    }
}
