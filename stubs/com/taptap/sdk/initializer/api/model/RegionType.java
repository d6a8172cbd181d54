/* STAND-IN for the TapTap SDK (closed, not served): the service region. */
package com.taptap.sdk.initializer.api.model;

public enum RegionType {
    CN, GLOBAL;

    /** The region of TapTapSdkOptions' int: 0 is mainland China. */
    public static RegionType of(int region) {
        return region == 0 ? CN : GLOBAL;
    }
}
