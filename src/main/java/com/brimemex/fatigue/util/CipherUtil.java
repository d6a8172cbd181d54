package com.brimemex.fatigue.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens values the server sends encrypted: Base64 text holding AES-128 (ECB, PKCS5 padding) data
 * whose key is a 16-character secret.
 */
public class CipherUtil {

    public static byte[] decodeBase64(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught and turned into a
            // null return.
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            FatigueLog.logError("FatiguePlatform", "CipherUtil decodeBase64 " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the plain text, or null when the data or key is missing or does not decrypt.
     */
    public static String decrypt(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // Mode and padding must match the server's. Anything else makes doFinal throw, giving
            // null, or yields wrong text.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES needs the key's UTF-8 bytes to be 16, 24 or 32 long. Any other length fails in
            // init and returns null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            FatigueLog.logError("FatiguePlatform", "CipherUtil decrypt " + e.getMessage());
            return null;
        }
    }
}
