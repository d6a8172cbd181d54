/*
 * Upload outcome that adds a public videoCover string, which the constructor sets along with the
 * inherited fields.
 */
package com.wellevia.cos.api.result;

public class UploadVideoResult extends UploadResult {
    public UploadVideoResult(String accessUrl, int isUploadUrl, String videoCover) {
        super(accessUrl, isUploadUrl);
        this.videoCover = videoCover;
    }

    public String videoCover;
}
