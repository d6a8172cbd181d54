package com.evdavan.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** "yyyy-MM-dd HH:mm" of the given time in milliseconds. */
    public static String formatTime(long time) {
        // A new format per call, since SimpleDateFormat is not thread-safe; the default time zone
        // applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
