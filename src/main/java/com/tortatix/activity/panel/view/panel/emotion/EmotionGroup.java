package com.tortatix.activity.panel.view.panel.emotion;

import java.io.Serializable;

/**
 * An emotion group: its name (also the package and folder name), version, tab icon and package
 * url.
 */
public class EmotionGroup implements Serializable {
    public String name;
    public String version;
    public String iconPath;
    public String url;
    public String downloadUrl;

    @Override
    public String toString() {
        // Shows only name and version, enough to identify the group in logs.
        return "EmotionGroup{name='" + name + "', version='" + version + "'}";
    }
}
