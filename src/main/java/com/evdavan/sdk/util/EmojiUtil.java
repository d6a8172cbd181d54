package com.evdavan.sdk.util;

public class EmojiUtil {

    /** True when the text holds a character outside the Basic Multilingual Plane or a symbol of the emoji blocks. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Above 0xFFFF covers most emoji; the two ranges add symbols such as U+231A and
            // U+2600.
            if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)) {
                return true;
            }
            // Steps over both halves of a surrogate pair.
            i += Character.charCount(cp);
        }
        return false;
    }
}
