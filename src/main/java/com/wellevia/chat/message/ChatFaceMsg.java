package com.wellevia.chat.message;

/**
 * Face (sticker) message body (type 2): its index and its data.
 */
public class ChatFaceMsg extends ChatBaseMessageData {
    /**
     * An unset index reads as 0, the same as index 0.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
