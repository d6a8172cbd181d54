package com.evdavan.pay.constant;

/**
 * Fixed texts of the SDK that need no resources.
 */
public class Messages {
    public static String getDebugModeTip() {
        // Hard-coded, so it is not translated along with the resource texts.
        return "调试模式已开启";
    }
}
