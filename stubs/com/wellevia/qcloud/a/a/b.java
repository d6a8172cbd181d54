package com.wellevia.qcloud.a.a;

import com.wellevia.okhttp3.Request;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): the request signer.
 * Its own plain scheme, which the stand-in storage server checks:
 * "ak=ID&time=START;END&headers=NAMES&sig=HEX", where HEX is HMAC-SHA1 with the secret key over
 * "METHOD\nPATH\nTIME\n" and "name=value\n" of each signed header present. The time window is ten
 * minutes from the signing clock (local time plus the offset set in qcloud.a.c.d).
 */
public class b {

    /** The header that carries the credentials' session token. */
    public String a() {
        return "x-cos-security-token";
    }

    public String a(Request request, e credentials, c signHeaders) throws com.wellevia.qcloud.a.b.b {
        long start = com.wellevia.qcloud.a.c.d.now();
        return sign(request.method(), request.url().encodedPath(), request.headers().toMultimap(), credentials,
                signHeaders, start + ";" + (start + 600));
    }

    /** Signs an HTTP request given by its parts; the upload task uses this for its PUT. */
    public static String sign(String method, String path, java.util.Map<String, java.util.List<String>> headers,
                              e credentials, c signHeaders, String time) throws com.wellevia.qcloud.a.b.b {
        StringBuilder text = new StringBuilder(method).append('\n').append(path).append('\n').append(time).append('\n');
        StringBuilder names = new StringBuilder();
        for (String name : signHeaders) {
            String value = null;
            for (java.util.Map.Entry<String, java.util.List<String>> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase(name) && !header.getValue().isEmpty()) {
                    value = header.getValue().get(0);
                }
            }
            if (value != null) {
                text.append(name).append('=').append(value).append('\n');
                names.append(names.length() == 0 ? "" : ";").append(name);
            }
        }
        return "ak=" + credentials.secretId + "&time=" + time + "&headers=" + names + "&sig="
                + hmacHex(credentials.secretKey, text.toString());
    }

    static String hmacHex(String key, String text) throws com.wellevia.qcloud.a.b.b {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new com.wellevia.qcloud.a.b.b(ex.toString());
        }
    }
}
