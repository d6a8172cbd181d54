package com.wellevia.chat.message;

/**
 * Voice message body (type 5).
 */
public class ChatSoundMsg extends ChatBaseMessageData {
    /**
     * Every field starts null or 0. Nothing here checks them against each other, for example size
     * against the file at path.
     */
    private String path;

    /**
     * An int with no unit fixed by this class; callers set it.
     */
    private int duration;

    private String attachText;

    private int size;

    private String uuid;

    private String format;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAttachText() {
        return attachText;
    }

    public void setAttachText(String attachText) {
        this.attachText = attachText;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
