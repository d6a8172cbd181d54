package com.tortatix.dfga.sdk;

/**
 * Access region of a config under the older API name; ConvertUtils maps it to
 * com.wellevia.dfga.sdk.AccessType.
 */
public enum AccessType {
    /**大陆地区*/
    MAIN_LAND,
    /**海外，包括西欧和美洲*/
    OVERSEA,
    /**除大陆和香港地区的亚洲地区*/
    @Deprecated
    EAST_ASIA,
    /**
     * Deprecated, yet kept so code that names it still compiles.
     */
    @Deprecated
    DEFAULT
}
