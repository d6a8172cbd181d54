/*
 * Immutable serializable push message that holds the business data, title, content, message id,
 * app id and SDK extension text, all as strings. The constructor is package-private and copies
 * every field from a WPMessageBuilder. Outside code therefore gets an instance only through the
 * builder's chained setters and build. Any field left unset stays null, and the class offers
 * getters but no setters.
 */
package com.wellevia.push.message;

import java.io.Serializable;

public class WPMessage implements Serializable {
    // 原始的业务数据
    private String ext;

    // 推送信息的标题
    private String title;

    // 推送信息的内容
    private String content;

    //消息ID
    private String messageId;

    private String appId;

    // sdk 扩展信息
    private String extSdk;


    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getExtSdk() {
        return extSdk;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Every field is shown in quotes, so a null field appears as 'null'.
        return "WPMessage{" +
                "ext='" + ext + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", messageId='" + messageId + '\'' +
                ", appId='" + appId + '\'' +
                ", extSdk='" + extSdk + '\'' +
                '}';
    }

    /**
     * Reads the builder's private fields directly, which works because the builder is nested in
     * this class.
     */
    WPMessage(WPMessageBuilder builder) {
        ext = builder.ext;
        title = builder.title;
        content = builder.content;
        messageId = builder.messageId;
        appId = builder.appId;
        extSdk = builder.extSdk;
    }

    public static class WPMessageBuilder {
        private String ext;
        private String title;
        private String content;
        private String messageId;
        private String appId;
        private String extSdk;

        public WPMessageBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WPMessageBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public WPMessageBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public WPMessageBuilder setExtSdk(String extSdk) {
            this.extSdk = extSdk;
            return this;
        }

        public WPMessageBuilder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public WPMessageBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current values. One builder can
         * therefore produce several messages, and later setter calls don't alter messages already
         * built.
         */
        public WPMessage build() {
            return new WPMessage(this);
        }
    }
}
