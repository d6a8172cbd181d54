package com.wellevia.cos.xml.d;

import com.wellevia.cos.xml.model.CosXmlResult;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): holder of the
 * upload result type (b_2), which the upload task's result extends.
 */
public class b {
    public static class b_2 extends CosXmlResult {
        public String eTag;
    }
}
