package com.wellevia.cos.xml.c;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the product's
 * encoder hook: encrypts a file (returns the encrypted file's path, or null) or bytes before upload.
 */
public interface a {
    String a(String absolutePath, String saveFilePath, String encryptKey);

    byte[] a(byte[] bytes, String encryptKey);
}
