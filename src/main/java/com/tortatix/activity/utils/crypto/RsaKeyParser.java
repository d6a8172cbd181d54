/*
 * Turns a Base64 string holding an X.509-encoded public key into an RSAPublicKey, as used by
 * RsaEncryptor.
 */
package com.tortatix.activity.utils.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaKeyParser {

    public static RSAPublicKey parsePublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            KeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            // Both checked key errors are rewrapped as a plain Exception with the cause kept. A
            // malformed Base64 string throws IllegalArgumentException from decode, which is not
            // caught.
            throw new Exception("", e);
        } catch (InvalidKeySpecException ex) {
            throw new Exception("", ex);
        }
    }

}
