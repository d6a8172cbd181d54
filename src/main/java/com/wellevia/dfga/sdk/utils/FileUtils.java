package com.wellevia.dfga.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils {
    /**
     * Reads an asset file as a UTF-8 string.
     *
     * @param fileName name of the asset file
     * @return the file content, or an empty string if it cannot be read
     */
    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        String result = "";
        try {
            in = context.getAssets().open(fileName);
            // The buffer is sized by available() and filled by a single read call, then decoded as
            // UTF-8. Any IOException gives "".
            int length = in.available();
            byte[] buffer = new byte[length];
            if (in.read(buffer) == -1) {
                return result;
            }
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            Logger.w(e.toString());
            return result;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.w(e.toString());
                }
            }
        }
    }
}
