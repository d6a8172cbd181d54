/*
 * Lists the access regions a config can select; two are marked deprecated.
 */
package com.wellevia.dfga.sdk;

import com.wellevia.dfga.sdk.utils.IProguard;

public enum AccessType implements IProguard {
    /**大陆地区*/
    MAIN_LAND,
    /**海外，包括西欧和美洲*/
    OVERSEA,
    /**除大陆和香港地区的亚洲地区*/
    @Deprecated
    EAST_ASIA,
    @Deprecated
    DEFAULT
}
