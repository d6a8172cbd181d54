/*
 * Formats a byte count as short text with a b, kb, mb or gb suffix. It steps in binary units of
 * 1024 and rounds half up to two decimals.
 */
package com.tortatix.activity.utils;

import java.math.BigDecimal;

public class FileSizeUtils {

    public static String formatFileSize(long l) {
        String sizeStr = "";
        if (l < 1024) { // 2^10;
            sizeStr =  l + "b";
        } else if (l >= 1024 && l < 1024 * 1024) { // 2^20;
            BigDecimal K = BigDecimal.valueOf(l/1024.0);
            sizeStr =  K.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "kb";
        } else if (l >= 1024 * 1024 && l < 1024 * 1024 * 1024) { // 2^30;
            BigDecimal K = BigDecimal.valueOf(l/1024.0/1024);
            sizeStr =  K.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "mb";
        } else {
            BigDecimal K = BigDecimal.valueOf(l/1024.0/1024/1024);
            sizeStr = K.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "gb";
        }
        return sizeStr;
    }
}
