/*
 * Root of the parameter classes: each getExtraParams call hands the subclass a new empty map to
 * fill and return.
 */
package com.brimemex.onesdk.onesdkcore.param;

import java.util.HashMap;

public abstract class BaseParams {
    protected BaseParams() {

    }

    public HashMap<String, String> getExtraParams() {
        return initExtraParams(new HashMap<String, String>());
    }

    protected abstract HashMap<String, String> initExtraParams(HashMap<String, String> extraParams);
}
