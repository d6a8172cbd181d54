/*
 * Custom message body that keeps a caller's bytes in the inherited data field only after
 * Base64Utils encoding.
 */
package com.sdk.mxsdk.bean.body;

import com.sdk.mxsdk.bean.base.MXBaseMessageData;
import com.sdk.mxsdk.im.core.util.Base64Utils;

import java.util.Arrays;

/**
 * 自定义消息
 */
public class MXCustomMsg extends MXBaseMessageData {
    public MXCustomMsg() {
    }

    /**
     * The raw array is not kept; only the encoded result is stored.
     */
    public MXCustomMsg(byte[] data) {
        //对二进制字节数据进行 Base64 编码
        this.data = Base64Utils.encode(data, 2);
    }

    @Override
    public String toString() {
        return "MXCustomMsg{" +
                "data=" + Arrays.toString(getData()) +
                '}';
    }
}
