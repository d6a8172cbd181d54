/*
 * Values that a login parameter class must supply: the channel token and uid.
 */
package com.brimemex.onesdk.onesdkcore.param;

public interface ILoginNecessaryParams {

    String initChannelToken();

    String initChannelUid();

}
