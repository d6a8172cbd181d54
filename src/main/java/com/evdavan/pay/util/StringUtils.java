package com.evdavan.pay.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The first match of regex in s, or null.
     */
    public static String findFirst(String regex, String s) {
        // The pattern is compiled on every call, and a null s throws.
        Matcher matcher = Pattern.compile(regex).matcher(s);
        return matcher.find() ? matcher.group() : null;
    }

    public static boolean isLetterOrDigit(char c) {
        // ASCII only: accented and other letters give false.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    public static boolean isChinese(char c) {
        // Only the basic CJK block U+4E00 to U+9FA5; CJK punctuation and extension blocks give
        // false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
