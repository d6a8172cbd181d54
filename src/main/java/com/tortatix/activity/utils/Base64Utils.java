/*
 * Converts strings to and from Base64 with the Android codec. Encoding takes the UTF-8 bytes and
 * emits URL-safe text with no padding or line breaks. Decoding accepts the default alphabet and
 * logs the decoded text.
 */
package com.tortatix.activity.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {


    public static String decodeBase64(String str) {
        byte[] decBytes = Base64.decode(str, Base64.DEFAULT);
        String result = new String(decBytes);
        Logger.d("result = " + result);
        return result;
    }

    /**
     * base64加密
     */
    public static String encodeBase64(String str) {
        // Null and empty input both return an empty string before the encoder runs.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] encode = str.getBytes("utf8");
            return Base64.encodeToString(encode, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

}
