package com.wellevia.cos.xml.model;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): a request's
 * result; accessUrl is the address of the object.
 */
public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
