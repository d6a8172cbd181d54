package com.tortatix.activity.panel.view.panel.emotion;

/**
 * An emotion on a keyboard page.
 */
public class EmotionItem {
    /**
     * code is the text put into the field; path is the image file shown for it.
     */
    public final String code;
    public final String path;

    public EmotionItem(String code, String path) {
        this.code = code;
        this.path = path;
    }
}
