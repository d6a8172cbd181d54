package com.tortatix.activity.panel.view.panel.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.Map;

/**
 * Turns the emotion codes in a text into emotion images.
 */
public class EmotionTextParser {

    /**
     * Every known code in the text gets its image; with large the image is twice the text size.
     */
    public static CharSequence parse(Context context, String content, boolean large) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Density times 20 or 40, so 60 or 120 px at density 3. It does not follow the font size.
        int size = (int) (context.getResources().getDisplayMetrics().density * (large ? 40 : 20));
        for (Map.Entry<String, EmotionItemInfo> entry : EmotionParser.allEmotions.entrySet()) {
            String code = entry.getKey();
            if (code == null || code.isEmpty()) {
                continue;
            }
            int from = content.indexOf(code);
            while (from >= 0) {
                // Loaded again for every match. A missing or unreadable file leaves that
                // occurrence as plain text.
                Drawable drawable = Drawable.createFromPath(entry.getValue().localPath);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    builder.setSpan(new EmotionSpan(drawable, code), from, from + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searches on after the match so each occurrence gets one span. Builder and
                // content share indexes because the builder starts as a copy.
                from = content.indexOf(code, from + code.length());
            }
        }
        return builder;
    }
}
