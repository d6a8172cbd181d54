/*
 * Holds string constants for default values: an empty map in JSON form and a null marker.
 */
package com.wellevia.dfga.sdk.common;

public final class Constant {

    public static final class DefaultValue {
        public static final String NULL_MAP = "{}";
        public static final String NULL = "NULL";
    }
}
