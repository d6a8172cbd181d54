/*
 * Wraps Android's Base64 codec so that null input gives null, and any exception the codec throws
 * is printed and turned into a null result instead of reaching the caller.
 */
package com.sdk.mxsdk.im.core.util;

import android.util.Base64;

public class Base64Utils {

    public static final String TAG = Base64Utils.class.getName();

    /**
     * 解base64字符串成为byte数组
     * @param base64Test base64字符串
     * @param flags Base64 标志位
     */
    public static byte[] decode(String base64Test, int flags) {
        if (base64Test == null) {
            return null;
        }

        byte[] decode = null;
        try {
            // Malformed input, such as bad padding, makes Base64.decode throw; the catch then
            // leaves decode as null.
            decode = Base64.decode(base64Test, flags );
        } catch (Exception e){
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * 编码byte数组成为base64字符串
     * @param source 源数据
     * @param flags Base64 标志位
     */
    public static String encode(final byte[] source, int flags) {

        if (source == null) {
            return null;
        }
        String strBase64 = null;
        try {
            strBase64 = Base64.encodeToString(source, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d(TAG, "strBase64 = " + strBase64);
        return strBase64;
    }
}
