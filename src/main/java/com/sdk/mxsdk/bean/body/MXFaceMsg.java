/*
 * Face message body that pairs an int index with image bytes. The bytes are Base64Utils-encoded
 * into the inherited data field, and index is written under the JSON key index.
 */
package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessageData;
import com.sdk.mxsdk.im.core.util.Base64Utils;

import java.util.Arrays;

/**
 * 表情消息
 */
public class MXFaceMsg extends MXBaseMessageData {

    /**
     * 自定义表情存储下标
     */
    @Expose
    @SerializedName("index")
    private int index;

    public MXFaceMsg() {
    }

    /**
     * Nothing checks the range of index, so any int, including a negative one, is stored as given.
     */
    public MXFaceMsg(int index, byte[] data) {
        this.index = index;
        //对二进制字节数据进行 Base64 编码
        this.data = Base64Utils.encode(data, 2);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The index is printed first, then whatever getData returns, passed through Arrays.toString.
     */
    @Override
    public String toString() {
        return "MXFaceMsg{" +
                "index=" + index +
                ", data=" + Arrays.toString(getData()) +
                '}';
    }
}
