package com.wellevia.cos.xml.exception;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): a failure on the
 * client's side (bad argument, I/O, signing).
 */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
