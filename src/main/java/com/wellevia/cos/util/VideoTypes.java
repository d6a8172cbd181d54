package com.wellevia.cos.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The video files the SDK uploads, by extension.
 */
public class VideoTypes {
    private static final Set<String> EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "mov", "m4v", "3gp", "avi", "mkv", "flv", "wmv", "webm", "mpeg", "mpg", "ts"));

    public static boolean isSupported(String path) {
        int dot = path.lastIndexOf('.');
        // Matching ignores case with a fixed locale, so "CLIP.MP4" passes; a path without a dot
        // gives false.
        return dot >= 0 && EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
