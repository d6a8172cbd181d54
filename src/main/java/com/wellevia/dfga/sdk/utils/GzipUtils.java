/*
 * Compresses text as UTF-8 into gzip format through a GzipByteBuffer sink. One method returns the
 * compressed bytes and the other only their length.
 */
package com.wellevia.dfga.sdk.utils;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.gzip.GzipByteBuffer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

    public static byte[] gzipCompress(String data) {
        byte[] result = null;

        // Null or empty input gives an empty array, while an IOException gives null.
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }

        try (GzipByteBuffer bos = new GzipByteBuffer(); GZIPOutputStream gzipOut = new GZIPOutputStream(bos)) {
            gzipOut.write(data.getBytes(StandardCharsets.UTF_8));
            // finish writes the gzip trailer, so the bytes read next form a complete stream, even
            // though the streams close only after the return.
            gzipOut.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            Logger.w(e.toString());
        }
        return result;
    }

    public static int getGzipSize(String data) {
        int gzipSize = 0;
        // Returns 0 for null or empty input, and also when an IOException occurs.
        if (data == null || data.isEmpty()) {
            return gzipSize;
        }

        try (GzipByteBuffer bos = new GzipByteBuffer(); GZIPOutputStream gzipOut = new GZIPOutputStream(bos)) {
            gzipOut.write(data.getBytes(StandardCharsets.UTF_8));
            gzipOut.finish();
            return bos.toByteArray().length;
        } catch (IOException e) {
            Logger.w(e.toString());
        }
        return gzipSize;
    }
}
