package com.brimemex.oneshare.image;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the share config asset: Base64 text holding AES-128 (ECB, PKCS5 padding) data whose key is
 * the last 16 characters of the app key.
 */
public class CryptoUtils {

    /**
     * Returns null when the text is not Base64.
     */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger.error("CryptoUtils decode " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the plain text, or null when the data is missing or does not decrypt with this key.
     */
    public static String decrypt(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("CryptoUtils decrypt " + e.getMessage());
            return null;
        }
    }
}
