package com.evdavan.sdk.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the login option list in preferences as comma-separated numbers ("0,1,13").
 */
public class ConfigCodec {

    /**
     * Each item's toString is written; an empty list gives "", which decode turns back into an
     * empty list.
     */
    public static String encode(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static ArrayList<Integer> decode(String text) {
        ArrayList<Integer> list = new ArrayList<>();
        // Empty parts, as in "0,,1", are skipped; a null text or a non-number throws.
        for (String part : text.split(",")) {
            String value = part.trim();
            if (value.length() > 0) {
                // Gson reads JSON numbers as doubles, so "13.0" is taken as 13.
                list.add((int) Double.parseDouble(value));
            }
        }
        return list;
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            // A null element throws on unboxing.
            array[i] = list.get(i);
        }
        return array;
    }
}
