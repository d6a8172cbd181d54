package com.tortatix.activity.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * actSDKShare through the system share sheet.
 */
public class ShareUtils {

    public static void share(Activity activity, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        start(activity, intent, title);
    }

    /**
     * Text with the image url appended.
     */
    public static void shareWithExtra(Activity activity, String title, String content, String imageUrl) {
        // Without an image url the text goes unchanged, with no trailing line break.
        share(activity, title, TextUtils.isEmpty(imageUrl) ? content : content + "\n" + imageUrl);
    }

    /**
     * An image file, with the text and the extra line beside it.
     */
    public static void shareImage(Activity activity, String title, Uri uri, String content, String extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(extra) ? content : content + "\n" + extra);
        // The receiving app needs this grant to read a content uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, title);
    }

    private static void start(Activity activity, Intent intent, String title) {
        try {
            // The chooser is shown every time instead of a remembered default. Any exception from
            // starting it is only logged.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
            Logger.e("share " + e.getMessage());
        }
    }
}
