/*
 * Callback registered through setSingleMessageListener to receive new single-chat MX messages.
 */
package com.tortatix.vipimsdk;

import com.sdk.mxsdk.bean.MXMessage;

public interface SingleMessageListener {

    void onRecNewSingleMessage(MXMessage mxMessage);
}
