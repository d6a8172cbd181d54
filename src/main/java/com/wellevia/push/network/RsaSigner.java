/*
 * Produces the RSA sign value for request parameters. sign builds a canonical text from the map,
 * and rsaSign signs it with a Base64 PKCS#8 private key. The result is Base64 text, or null on any
 * failure.
 */
package com.wellevia.push.network;

import android.text.TextUtils;
import android.util.Base64;

import com.wellevia.push.utils.LogUtils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RsaSigner {

    public static String sign(String privateKey, Map<String, String> paramsMap) {

        // A null or empty map gives a null sign without touching the key.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return null;
        } else {
            // Keys are sorted, null or empty values are skipped and pairs are joined with '&'. For
            // example, {b=2, a=1, c=""} becomes "a=1&b=2".
            List<String> keyList = new ArrayList<>(paramsMap.keySet());
            Collections.sort(keyList);

            StringBuilder sb = new StringBuilder();
            for (String key : keyList) {
                if (!TextUtils.isEmpty(paramsMap.get(key))) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(key).append("=").append(paramsMap.get(key));
                }
            }
            return rsaSign(sb.toString(), privateKey);
        }
    }


    public static String rsaSign(String content, String privateKey) {
        try {
            LogUtils.info("sign content is " + content);
            byte[] bytes = Base64.decode(privateKey, Base64.DEFAULT);
            PKCS8EncodedKeySpec encodedKeySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyFactory.generatePrivate(encodedKeySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signBytes = signature.sign();
            // Base64.DEFAULT wraps the output with line breaks, including a trailing newline, so
            // the sign text contains them.
            String signResult = new String(Base64.encode(signBytes, Base64.DEFAULT), "UTF-8");
            return signResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
