package com.sdk.mxsdk.bean.body;

/**
 * 透传消息
 */
public class MXPassMsg extends MXCustomMsg {

    /**
     * Overrides the parent's output and appends getData() directly, without Arrays.toString.
     */
    @Override
    public String toString() {
        // The data value is wrapped in single quotes.
        return "MXPassMsg{" +
                "data='" + getData() + '\'' +
                '}';
    }
}
