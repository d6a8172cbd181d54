package com.wellevia.cos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Names and keys of the storage SDK: the base-url header of a server request, the unique id of a
 * temporary secret, rule keys, object paths and unique file names (the content's md5 and the
 * extension).
 */
public class CosUtils {

    /** The network module's header that points one request at another host; none for an empty host. */
    public static Map<String, String> buildBaseUrl(String host) {
        Map<String, String> header = new HashMap<>(2);
        if (!TextUtils.isEmpty(host)) {
            header.put("change_base_url", host);
        }
        return header;
    }

    /**
     * For example api type "1", business type "avatar" and uid "42" give "1_avatar_42".
     */
    public static String buildUniqueId(String apiType, String businessType, String uid) {
        return apiType + "_" + businessType + "_" + uid;
    }

    /**
     * The v3 id of "1_avatar_42" is "1_avatar_42_v3".
     */
    public static String toV3UniqueId(String uniqueId) {
        return uniqueId + "_v3";
    }

    /**
     * For example api type "1" and folder "img" give "1_img".
     */
    public static String buildRuleKey(String apiType, String businessFolder) {
        return apiType + "_" + businessFolder;
    }

    /** The non-empty parts joined by single slashes, without a leading or trailing slash. */
    public static String joinPath(String[] parts) {
        // For example {"/a/", null, "b/"} gives "a/b", and no usable part at all gives "".
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // Strips only leading and trailing runs of slashes: "/a//b/" becomes "a//b", and a
            // part made only of slashes is dropped.
            String trimmed = part.replaceAll("^/+|/+$", "");
            if (!trimmed.isEmpty()) {
                path.append(path.length() == 0 ? "" : "/").append(trimmed);
            }
        }
        return path.toString();
    }

    /** The uid as the server takes it: Base64 of its UTF-8 bytes. */
    public static String encodeUid(String uid) {
        return uid == null ? "" : Base64.encodeToString(uid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The object type sent with a request; an empty api type is the default type "0". */
    public static String getObjectType(String apiType) {
        return TextUtils.isEmpty(apiType) ? "0" : apiType;
    }

    /**
     * The md5 of the file's content plus its extension; a file that can't be read gets the current
     * millis instead, so that name no longer follows the content.
     */
    public static String uniFileNameFromPath(String filePath) {
        String name = new File(filePath).getName();
        // dot > 0 means a name starting with a dot, like ".nomedia", has no extension; a kept
        // extension keeps its dot and case.
        int dot = name.lastIndexOf('.');
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            return hex(md5.digest()) + (dot > 0 ? name.substring(dot) : "");
        } catch (Exception e) {
            return System.currentTimeMillis() + (dot > 0 ? name.substring(dot) : "");
        }
    }

    /** The md5 of the bytes, with the extension of a JPEG, PNG or GIF header. */
    public static String uniFileNameFromBytes(byte[] bytes) {
        String ext = "";
        // Every check needs at least four bytes, even the three-byte GIF one.
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            ext = ".jpg";
        } else if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            ext = ".png";
        } else if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            ext = ".gif";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes)) + ext;
        } catch (Exception e) {
            return System.currentTimeMillis() + ext;
        }
    }

    static String hex(byte[] digest) {
        // Signum 1 reads the digest as unsigned and %032x keeps leading zero bytes, so the result
        // is always 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
