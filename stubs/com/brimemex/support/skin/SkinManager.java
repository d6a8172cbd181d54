/*
 * STAND-IN, not part of the product: the product's skin library (absent here). It would restyle
 * the SDK's screens from a skin package and a font in the app's assets; this stand-in only keeps
 * which skin and font were asked for, and the screens keep their default look.
 */
package com.brimemex.support.skin;

import android.content.Context;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String skinDir;
    private String skinPath;
    private String fontName;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void setSkinDir(String skinDir) {
        this.skinDir = skinDir;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Keeps the skin's path (relative to the assets); the look itself is not changed. */
    public void loadSkin(String path, int strategy) {
        skinPath = path;
    }

    public void loadFont(String name, int strategy) {
        fontName = name;
    }

    public void restoreDefault() {
        skinPath = null;
        fontName = null;
    }
}
