/*
 * Static helpers for the networking code: a UTF-8 charset, quiet closing, locale-fixed formatting,
 * defensive list copies, named worker threads, and URL encoding that logs failures instead of
 * throwing.
 */
package com.wellevia.chat.net;

import com.wellevia.chat.util.ChatLogUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadFactory;

public class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Closes {@code closeable}, ignoring any checked exceptions. Does nothing
     * if {@code closeable} is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Locale.US keeps number formatting the same on every device, so %.1f of 1.5 gives "1.5"
     * rather than "1,5".
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Copies the list before wrapping it, so later changes to the source list do not show through
     * the returned view.
     */
    public static <T> List<T> immutableList(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * Every thread from this factory gets the same name, and the daemon flag is applied to each
     * one.
     */
    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    /**
     * Null or empty input returns "" without logging. A decoding failure is logged and also yields
     * "". For example, a malformed "%zz" makes URLDecoder throw IllegalArgumentException, which
     * the second handler catches. A valid input such as "a+b%21" decodes to "a b!".
     */
    public static String urlDecode(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        String value = "";
        try {
            value = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ChatLogUtils.error(e, "decode error: " + str + "\n" + e.getMessage());
        } catch (Exception e) {
            ChatLogUtils.error(e, "decode error: " + str + "\n" + e.getMessage());
        }
        return value;
    }

    /**
     * Same contract as urlDecode; form encoding turns "a b&c" into "a+b%26c".
     */
    public static String urlEncode(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        String value = "";
        try {
            value = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ChatLogUtils.error(e, "encode error: " + str + "\n" + e.getMessage());
        } catch (Exception e) {
            ChatLogUtils.error(e, "encode error: " + str + "\n" + e.getMessage());
        }
        return value;
    }
}
