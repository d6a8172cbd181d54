/*
 * Upload outcome with public fields. The constructor fills only accessUrl and isUploadUrl, leaving
 * jsonInfo and cosXmlResult null until assigned.
 */
package com.wellevia.cos.api.result;

import com.wellevia.cos.xml.d.b;

public class UploadResult {
    public String accessUrl;
    public String jsonInfo;
    public int isUploadUrl;
    public b.b_2 cosXmlResult;

    public UploadResult(String accessUrl, int isUploadUrl){
        this.accessUrl = accessUrl;
        this.isUploadUrl = isUploadUrl;
    }
}
