package com.brimemex.fatigue.certify.util;

/**
 * Tells whether typed text holds emoji, which the certification fields do not accept.
 */
public class EmojiFilter
{
    public static boolean containsEmoji(String source)
    {
        if (source == null)
        {
            return false;
        }
        for (int i = 0; i < source.length(); )
        {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint))
            {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint)
    {
        return (codePoint >= 0x1F000 && codePoint < 0x20000)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
