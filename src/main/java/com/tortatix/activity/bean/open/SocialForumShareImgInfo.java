package com.tortatix.activity.bean.open;

/**
 * The image to clip and share to the community: its bytes, or a file path when there are none.
 */
public class SocialForumShareImgInfo {
    /**
     * The array is kept and returned as passed, not copied, so later changes by the caller show
     * through.
     */
    private final byte[] fileBytes;
    private final String filePath;

    public SocialForumShareImgInfo(byte[] fileBytes, String filePath) {
        this.fileBytes = fileBytes;
        this.filePath = filePath;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        // Prints only the byte count, or 0 when there are no bytes.
        return "SocialForumShareImgInfo{filePath='" + filePath + "', bytes=" + (fileBytes == null ? 0 : fileBytes.length) + "}";
    }
}
