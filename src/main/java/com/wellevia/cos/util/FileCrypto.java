package com.wellevia.cos.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of stored files: AES/CBC/PKCS5 with the MD5 of the encryption key as the AES key and
 * a random IV written ahead of the cipher text. Failures give null.
 */
public class FileCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // The MD5 gives 16 bytes, so any key string becomes an AES-128 key; decrypting needs the
        // same string.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static byte[] encryptBytes(byte[] plain, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            // Padding rounds up to a whole block: 20 plain bytes give 32 cipher bytes, 48 with the
            // IV.
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decryptBytes(byte[] encrypted, String key) {
        try {
            byte[] iv = new byte[16];
            // Input shorter than 16 bytes throws here and gives null; a wrong key usually fails on
            // the padding, also giving null.
            System.arraycopy(encrypted, 0, iv, 0, 16);
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(encrypted, 16, encrypted.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the encrypted copy of source as dirPath/fileName. */
    public static File encryptFile(File source, String dirPath, String fileName, String key) {
        File target = new File(dirPath, fileName);
        try {
            new File(dirPath).mkdirs();
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            try (InputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
                // The IV goes out in clear ahead of the cipher stream, where decryptFile reads it
                // back.
                out.write(iv);
                copy(in, new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, key, iv)));
            }
            return target;
        } catch (Exception e) {
            // Removes a partly written target so no truncated file is left behind.
            target.delete();
            return null;
        }
    }

    /** Writes the decrypted copy of source at targetPath. */
    public static File decryptFile(File source, String targetPath, String key) {
        File target = new File(targetPath);
        try (InputStream in = new FileInputStream(source)) {
            byte[] iv = new byte[16];
            if (in.read(iv) != 16) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                copy(new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, key, iv)), out);
            }
            return target;
        } catch (Exception e) {
            // Removes a partly written target so no truncated file is left behind.
            target.delete();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        // Closing the cipher stream writes the final padded block and closes the stream beneath;
        // without it the encrypted file lacks its tail.
        out.close();
    }
}
