/*
 * Keeps binary payload as a Base64 string; getData decodes it and returns an empty array while
 * nothing is set.
 */
package com.wellevia.chat.message;

import com.sdk.mxsdk.im.core.util.Base64Utils;

public class ChatBaseMessageData {

    protected String data;

    public byte[] getData() {
        if (data == null) return new byte[0];
        return Base64Utils.decode(data, 2);
    }

    public void setData(byte[] data) {
        this.data = Base64Utils.encode(data, 2);
    }
}
