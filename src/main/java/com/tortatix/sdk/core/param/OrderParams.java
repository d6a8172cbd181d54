/*
 * Deprecated empty subclass that exposes OneSDKOrderParams under this package and adds nothing.
 */
package com.tortatix.sdk.core.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

@Deprecated
public class OrderParams extends OneSDKOrderParams {
}
