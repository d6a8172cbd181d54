package com.evdavan.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what the account server sends encrypted (authorization and unlock codes, the TOTP
 * key): Base64 text, AES (ECB, PKCS5 padding) with the last 16 characters of the app key.
 */
public class CipherUtil {

    /** The plain text, or null when the text cannot be decrypted with this key. */
    public static String decryptWithKey(String text, String key) {
        // Every failure, including a wrong key, bad Base64, bad padding or a null argument, ends
        // in null rather than an exception; callers must check.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Only the exception is logged, not the text or key.
            LogUtil2.e("CipherUtil", "decrypt failed: " + e);
            return null;
        }
    }
}
