package com.wellevia.chat.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digests that sign the chat and customer-service requests.
 */
public final class Md5Util {

    private Md5Util() {
    }

    /** MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String md5(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest("MD5", text)) {
            // Masking to 0..255 keeps negative bytes from printing as "ffffff..", and %02x pads:
            // byte 0x0a gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** SHA-256 of the UTF-8 text. */
    public static byte[] sha256Byte(String text) {
        return digest("SHA-256", text);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            // A null text throws NullPointerException.
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
