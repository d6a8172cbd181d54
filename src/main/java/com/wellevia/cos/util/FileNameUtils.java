package com.wellevia.cos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The dated folders of cos_down: names are yyyyMMdd.
 */
public class FileNameUtils {

    public static String getDateDirName() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Days from the second date name to the first (negative when the first is earlier). */
    public static long diffDays(String first, String second) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long millis = format.parse(first).getTime() - format.parse(second).getTime();
        // Rounding absorbs days of 23 or 25 hours in the default time zone, where truncation would
        // turn a 23-hour day into 0.
        return Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
    }
}
