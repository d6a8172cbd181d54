/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, and decrypts data with such a
 * key, both using PKCS#1 padding and Base64 text on the outside. Input longer than one RSA block
 * is split by cipherInBlocks into chunks that are processed independently and concatenated. The
 * chunk sizes fit a 128-byte (1024-bit) key: 117 plaintext bytes plus 11 bytes of padding fill one
 * block.
 */
package com.evdavan.sdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtils {

    public static String encryptByPublicKey(String textRaw, String publicKeyText) {
        try {
            byte[] data = textRaw.getBytes(StandardCharsets.UTF_8);
            byte[] keyBytes = Base64.decode(publicKeyText, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Example: 300 bytes of UTF-8 split into 117, 117 and 66 and yield three 128-byte
            // blocks, 384 bytes before Base64; Base64.DEFAULT output includes line breaks.
            byte[] encryptedData = cipherInBlocks(cipher, data, 117);
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, including a malformed key, is logged and turns into an empty string.
            LogUtil2.logErrorWithThrowable("RSACoder", "encryptByPublicKey: ", e);
        }
        return "";
    }

    public static String decryptByPublicKey(String dataText, String publicKeyText)
            throws Exception {
        try {
            byte[] keyBytes = Base64.decode(publicKeyText, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Each 128-byte ciphertext block is decrypted on its own; only the two key errors
            // below are wrapped, and other failures such as bad padding propagate unchanged.
            final byte[] plainTextBytes = cipherInBlocks(cipher, Base64.decode(dataText, 0), 128);
            return new String(plainTextBytes, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法", e);
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法", e);
        }
    }

    private static byte[] cipherInBlocks(Cipher cipher, byte[] data, int mBlockSize) throws Exception {
        byte[] mData = data;
        int mOffset = 0;
        // Input that fits in one block, including an empty array, takes a single doFinal.
        if (mData.length <= mBlockSize) {
            return cipher.doFinal(mData);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] resultBytes = null;
        try {
            while (mOffset < mData.length) {
                int inputLen = (mData.length - mOffset);
                if (inputLen > mBlockSize) {
                    inputLen = mBlockSize;
                }
                // doFinal resets the cipher after each chunk, which lets the same instance process
                // the next one.
                byte[] cache = cipher.doFinal(mData, mOffset, inputLen);
                out.write(cache);
                mOffset += mBlockSize;
            }
            resultBytes = out.toByteArray();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // closing a ByteArrayOutputStream cannot fail
            }
        }

        return resultBytes;
    }


    public static String encrypt(String textRaw, String publicKeyText) {
        return encryptByPublicKey(textRaw, publicKeyText);
    }
}
