/*
 * Mutable holder for a file's base64 content, length and path: the same fields as EncodeResult
 * without the raw bytes. UploadRequestParam carries one in its fileCommonInfo field.
 */
package com.wellevia.cos.api.request;

public class FileCommonInfo {
    //内容的base64编码
    private String fileBase64;
    //内容长度
    private long fileLength;
    //文件对象路径
    private String filePath;

    public String getFileBase64() {
        return fileBase64;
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

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
