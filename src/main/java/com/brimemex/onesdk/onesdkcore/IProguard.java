/*
 * Declares no members, so it serves only as a marker type for classes such as LibCoreCode.
 */
package com.brimemex.onesdk.onesdkcore;

public interface IProguard {
}
