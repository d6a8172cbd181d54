package com.sdk.mxsdk.bean.notification;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * A notification (system) message: text, custom or event body.
 */
public class MXNotificationMessage extends MXBaseMessage {
    /**
     * The only field added to the shared message fields. It reads false when the key is missing.
     */
    @Expose
    @SerializedName("isCancel")
    private boolean isCancel;

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean Cancel) {
        this.isCancel = Cancel;
    }
}
