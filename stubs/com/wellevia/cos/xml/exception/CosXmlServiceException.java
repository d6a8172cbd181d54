package com.wellevia.cos.xml.exception;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the service
 * exception under its plain name; the same type as the obfuscated xml.b.b.
 */
public class CosXmlServiceException extends com.wellevia.cos.xml.b.b {
    public CosXmlServiceException(int statusCode, String errorMessage) {
        super(statusCode, errorMessage);
    }
}
