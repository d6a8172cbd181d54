package com.wellevia.push.utils;

import android.os.Build;

/**
 * ROM 判断。Types: 7 Huawei, 3 Oppo, 4 Vivo, 5 Xiaomi, 99 any other (the default channel).
 */
public class RomUtils {

    /**
     * The type of the channel in use, set once a client is created; -1 before.
     */
    public static int romType = -1;

    /**
     * Order matters: a device matching several names gets the first type, checked as Huawei, then
     * Oppo, Vivo, Xiaomi.
     */
    public static int getRomType() {
        if (isHuawei()) {
            return 7;
        } else if (isOppo()) {
            return 3;
        } else if (isVivo()) {
            return 4;
        } else if (isXiaomi()) {
            return 5;
        }
        return 99;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    /**
     * On these ROMs the channel gives no token while notifications are off.
     */
    public static boolean needNotificationCheck() {
        return isOppo() || isVivo();
    }

    private static boolean is(String... names) {
        for (String name : names) {
            // Either the manufacturer or the brand may match, case-insensitively. For example, a
            // Honor brand counts as Huawei.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
