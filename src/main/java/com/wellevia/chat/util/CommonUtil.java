/*
 * Base64-encodes a string's UTF-8 bytes as a single line (NO_WRAP). If encoding throws, for
 * example on a null input, it logs the error and returns an empty string.
 */
package com.wellevia.chat.util;

import android.util.Base64;

import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.net.Util;

public final class CommonUtil {

    private CommonUtil() {}

    public static String base64Safely(String url) {
        try {
            return new String(Base64.encode(url.getBytes(Util.UTF_8), Base64.NO_WRAP), Util.UTF_8);
        } catch (Exception e) {
            ChatLogUtils.error(e, "base64 error");
        }
        return "";
    }
}
