/*
 * Mutable holder for an encoded file's bytes, their base64 text, a length and a path. Each setter
 * works alone, so nothing keeps the four values consistent with one another.
 */
package com.wellevia.cos.api.request;

public class EncodeResult {
    //内容的base64编码
    private String fileBase64;
    //内容
    private byte[] fileBytes;
    //内容长度
    private long fileLength;
    //文件对象路径
    private String filePath;

    public String getFileBase64() {
        return fileBase64;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getFileBytes.
     */
    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
