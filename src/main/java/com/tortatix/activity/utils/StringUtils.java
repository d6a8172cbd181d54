package com.tortatix.activity.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * 0 for empty or non-numeric text.
     */
    public static int parseInt(String value) {
        try {
            // Null, and text beyond int range such as "3000000000", also give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
