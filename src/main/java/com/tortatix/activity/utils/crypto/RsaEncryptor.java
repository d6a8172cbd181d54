/*
 * Encrypts a UTF-8 string with an RSA public key using PKCS#1 padding, splitting the input into
 * blocks, and returns the joined ciphertext as Base64.
 */
package com.tortatix.activity.utils.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RsaEncryptor {

    public static String encrypt(String content, String publicKey) throws Exception {
        RSAPublicKey pubKey = RsaKeyParser.parsePublicKey(publicKey);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        int defaultDataLength = 117;

        byte[] encryptByte = doFinalInBlocks(cipher, content.getBytes("UTF-8"), defaultDataLength);
        // Base64.DEFAULT inserts line breaks into long output.
        String crypt = Base64.encodeToString(encryptByte, Base64.DEFAULT);

        return crypt;
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] bytes, int length)
            throws IOException, BadPaddingException, IllegalBlockSizeException
    {
        if (bytes.length <= length) {
            return cipher.doFinal(bytes);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Inputs longer than one block are encrypted block by block and the results concatenated.
        // doFinal resets the cipher each time, so it can be reused. Example: 300 bytes become
        // blocks of 117, 117 and 66.
        for (int i = 0; i < bytes.length; i += length) {
            boolean b = i + length < bytes.length;
            byte[] doFinal = cipher.doFinal(bytes, i, b ? length : bytes.length - i);
            out.write(doFinal);
        }
        return out.toByteArray();
    }

}
