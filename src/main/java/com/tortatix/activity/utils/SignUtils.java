package com.tortatix.activity.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests and the request signature: md5 of the parameters sorted by name, joined as
 * "k1=v1&k2=v2", followed by "&key=" and the app key. Empty values and the sign itself are left
 * out.
 */
public class SignUtils {

    public static String md5(String text) {
        try {
            // A null text also ends in the catch and gives "".
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return "";
        }
    }

    /**
     * The file's digest, or "" when it cannot be read.
     */
    public static String md5(File file) {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return "";
        } finally {
            IoUtils.close(is);
        }
    }

    public static String sign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts keys in String order, so uppercase sorts before lowercase. {b=2, a=1,
        // c=""} with key k signs "a=1&b=2&key=k".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()) || "sign".equals(entry.getKey())) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(key);
        return md5(builder.toString());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff stops negative bytes printing as ffffffxx, and %02x pads to two digits,
            // giving 32 characters for MD5.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
