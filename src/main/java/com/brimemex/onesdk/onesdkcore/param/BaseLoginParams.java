/*
 * Base for login parameters: the public getters fetch the channel uid and token from the
 * subclass's init methods on every call, and validate rejects the set when either one is null.
 */
package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.util.exception.InvalidParamsException;

public abstract class BaseLoginParams extends BaseParams implements ILoginNecessaryParams, IValidityParams {
    protected BaseLoginParams() {

    }

    public String getChannelToken() {
        return initChannelToken();
    }

    public String getChannelUid() {
        return initChannelUid();
    }

    @Override
    public void validate() {
        // Only null is rejected; an empty uid or token passes.
        if (getChannelUid() == null || getChannelToken() == null) {
            throw new InvalidParamsException("getChannelUid() is null or getChannelToken() is null");
        }
    }
}
