/*
 * Declares two constants, Default and None, with no fields or behaviour of their own.
 */
package com.tortatix.dfga.sdk;

public enum TrackEventMode {
    Default,
    None
}
