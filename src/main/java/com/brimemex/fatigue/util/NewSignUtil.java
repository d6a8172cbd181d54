/*
 * Computes a request signature: params are sorted by key, non-empty values are joined as key=value
 * pairs with &, characters picked from fixed positions of appKey are put in front, and the result
 * is hashed with SHA-256 and Base64-encoded without line breaks. Null or empty params, or an empty
 * appKey, give null.
 */
package com.brimemex.fatigue.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 根据appKey与参数计算sign
 */

public class NewSignUtil {

    /**
     * 特殊规则合并算法加密算出的sign字段
     */
    public static String sign(String appKey, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(appKey)) {
            FatigueLog.logError("FatiguePlatform", "appKey can't be null!");
            return null;
        }

        // 对key排序
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the string independent of map order; e.g. {b=2, a=1} gives "a=1&b=2".
        Collections.sort(keys);

        // 拼装源串，跳过空值
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (!TextUtils.isEmpty(params.get(key))) {
                // The separator goes before every pair except the first, so skipped keys never
                // leave a leading or doubled &.
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(params.get(key));
            } else {
                FatigueLog.logDebug("FatiguePlatform", "NewSingUtil skip " + "key=" + key + " value=" + params.get(key));
            }
        }

        FatigueLog.logDebug("FatiguePlatform", "NewSingUtil srcStr=" + sb);

        // 拼装接入商密钥组装在源串前
        String char_begin = appKey.substring(1, 2) + appKey.substring(2, 3) + appKey.substring(3, 4);
        String char_11 = appKey.substring(10, 11) + appKey.substring(11, 12) + appKey.substring(12, 13) + appKey.substring(13, 14) + appKey.substring(14, 15) + appKey.substring(15, 16);
        String char_18 = appKey.substring(18, 19) + appKey.substring(19, 20);
        String char_25 = appKey.substring(25, 26) + appKey.substring(26, 27) + appKey.substring(27, 28) + appKey.substring(28, 29) + appKey.substring(29, 30);

        // If SHA-256 is unavailable, the hash stays an empty array and that array is what gets
        // encoded.
        byte[] hash = new byte[0];
        try {
            hash = sha256(char_begin + char_11 + char_18 + char_25 + sb.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String digestString = null;
        try {
            digestString = new String(Base64.encode(hash, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return digestString;
    }

    private static byte[] sha256(String source) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset, so non-ASCII values hash as that charset
        // encodes them.
        digest.update(source.getBytes());
        return digest.digest();
    }

}
