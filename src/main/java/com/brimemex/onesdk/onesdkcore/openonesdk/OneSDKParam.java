package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * Named arguments of a channel function call.
 */
public class OneSDKParam implements IProguard {
    private final HashMap<String, Object> mParam;

    public OneSDKParam(Map<String, Object> param) {
        // A null map gives an empty set; otherwise the entries are copied, so later changes to the
        // caller's map do not show here.
        mParam = param == null ? new HashMap<String, Object>() : new HashMap<>(param);
    }

    public HashMap<String, Object> getOneSDKParam() {
        return mParam;
    }

    @Override
    public String toString() {
        return "OneSDKParam{" + mParam + '}';
    }
}
