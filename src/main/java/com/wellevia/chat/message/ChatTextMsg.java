package com.wellevia.chat.message;

/**
 * Text message body (type 1).
 */
public class ChatTextMsg {
    /**
     * The text as given; null is kept and nothing here checks it.
     */
    private String text;

    public ChatTextMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
