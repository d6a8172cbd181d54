package com.wellevia.push.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String hash(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            // Each byte becomes two lower-case hex digits, so the result is always 32 characters.
            // A null text throws.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
