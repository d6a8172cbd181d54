/*
 * Maps each API flavor to the implementation class whose static GETINSTANCE OneSDKManagerAPI
 * invokes by reflection to obtain its singleton.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

public enum OneSDKAPIType implements IProguard {
    AdvancedAPI(OneSDKAPIAdvanced.class),
    DefaultAPI(OneSDKAPI.class);
    
    private Class mClazz;

    private OneSDKAPIType(Class clazz) {
        this.mClazz = clazz;
    }

    Class getClazz() {
        return this.mClazz;
    }
}
