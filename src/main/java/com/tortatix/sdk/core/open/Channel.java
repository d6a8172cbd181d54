/*
 * Adds nothing to OneSDKChannel; getChannelConfig fills one in and hands it to the caller.
 */
package com.tortatix.sdk.core.open;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;

@Deprecated
public class Channel extends OneSDKChannel {
}
