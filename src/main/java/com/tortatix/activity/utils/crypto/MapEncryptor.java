/*
 * Encrypts selected values of a string map in place, with the keys to encrypt named in one
 * comma-separated string.
 */
package com.tortatix.activity.utils.crypto;

import android.text.TextUtils;

import com.tortatix.activity.utils.Logger;

import java.util.HashMap;

public class MapEncryptor {

    public static void encryptMapValues(HashMap<String, String> map, String keyName) throws Exception {
        String keyNames[] = keyName.split(",");
        // split drops trailing empty pieces, so a value like ",," gives no names and returns
        // early.
        if (keyNames.length <= 0) {
            return ;
        }

        String publicKey = "";
        Logger.i("size = " + map.size());
        for (String str : keyNames) {
            // Missing keys and empty values are left unchanged.
            if (map.containsKey(str)) {
                String value = map.get(str);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                try {
                    String encryptedValue = RsaEncryptor.encrypt(value, publicKey);
                    if (encryptedValue.contains("+")) {
                        encryptedValue = encryptedValue.replaceAll("\\+", "-");
                    }

                    map.put(str, encryptedValue);
                } catch (Exception e) {
                    // Logged and rethrown, and keys handled earlier in the loop stay encrypted.
                    Logger.e(e.toString());
                    throw e;
                }
            }
        }
    }


}
