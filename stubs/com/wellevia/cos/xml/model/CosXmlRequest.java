package com.wellevia.cos.xml.model;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): a request, as
 * the listeners receive it; here it names the object's address.
 */
public class CosXmlRequest {
    public final String url;

    public CosXmlRequest(String url) {
        this.url = url;
    }
}
