package com.evdavan.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts login fields for the account server: AES (ECB, PKCS5 padding) with the last 16
 * characters of the app key, as Base64, then URL-encoded (encode) so that the value survives the
 * form encoding unchanged.
 */
public class CryptoUtil {

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long; any failure throws, unlike CipherUtil,
     * which returns null.
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP leaves out line breaks, which would otherwise end up in the form value.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * The '+', '/' and '=' of the Base64 become %2B, %2F and %3D.
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
