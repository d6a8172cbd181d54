/*
 * Adds nothing to OneSDKUserInfo; SDKBase.submitUserInfo passes it straight to OneSDKController.
 */
package com.tortatix.sdk.core.open;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

@Deprecated
public class UserInfo extends OneSDKUserInfo {

}
