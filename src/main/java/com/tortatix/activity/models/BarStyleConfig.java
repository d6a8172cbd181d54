package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * The navigation bar style of a page (the decoded barStyle parameter). States are "1" shown and
 * "0" hidden; buttons 0 back, 1 forward, 2 refresh, 3 open outside, 4 close. The close button
 * shows unless the style hides it.
 */
public class BarStyleConfig {
    private JSONObject styleObject;

    public BarStyleConfig(String json) {
        try {
            // When the json is null or not an object, styleObject stays null and every getter
            // returns its default.
            styleObject = new JSONObject(json);
        } catch (Exception e) {
            styleObject = null;
        }
    }

    private String get(String key, String defaultValue) {
        // The default also covers a key the style leaves out.
        return styleObject == null ? defaultValue : styleObject.optString(key, defaultValue);
    }

    /**
     * This is null when the json could not be parsed.
     */
    public JSONObject getStyleObject() {
        return styleObject;
    }

    public String getNavPosition() {
        // The bar sits at "top" unless the style names another position.
        return get("navPosition", "top");
    }

    public String getWebBackground() {
        return get("webBackground", "");
    }

    public String getNavBackground() {
        return get("navBackground", "");
    }

    public String getBarState() {
        // The bar is hidden unless the style sends "1".
        return get("barState", "0");
    }

    public String getBarImage() {
        return get("barImage", "");
    }

    public String getProgressColor() {
        return get("progressColor", "");
    }

    /**
     * Back, forward, refresh and open-outside are hidden ("0") unless the style turns them on.
     */
    public String getButton0State() {
        return get("backState", "0");
    }

    public String getButton1State() {
        return get("forwardState", "0");
    }

    public String getButton2State() {
        return get("refreshState", "0");
    }

    public String getButton3State() {
        return get("browserState", "0");
    }

    public String getButton4State() {
        // Close defaults to "1", the only button shown without being asked for.
        return get("closeState", "1");
    }

    public String getButton0Image() {
        return get("backImage", "");
    }

    public String getButton1Image() {
        return get("forwardImage", "");
    }

    public String getButton2Image() {
        return get("refreshImage", "");
    }

    public String getButton3Image() {
        return get("browserImage", "");
    }

    public String getButton4Image() {
        return get("closeImage", "");
    }

    @Override
    public String toString() {
        // This gives "null" when the style could not be parsed.
        return String.valueOf(styleObject);
    }
}
