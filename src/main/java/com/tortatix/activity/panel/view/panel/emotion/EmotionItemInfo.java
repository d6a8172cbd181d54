package com.tortatix.activity.panel.view.panel.emotion;

/**
 * One emotion of a group's json: its text code and image file; localPath is where the image is.
 */
public class EmotionItemInfo {
    public String code;
    public String imageName;
    public String localPath;

    @Override
    public String toString() {
        // localPath is left out of the log text.
        return "EmotionItemInfo{code='" + code + "', imageName='" + imageName + "'}";
    }
}
