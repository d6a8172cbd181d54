package com.tortatix.activity.panel.view.panel.emotion;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emotion shown in text; the text under it is the emotion's code.
 */
public class EmotionSpan extends ImageSpan {

    /**
     * getSource() returns the code, so the span's text reads back as the code.
     */
    public EmotionSpan(Drawable drawable, String code) {
        super(drawable, code);
    }
}
