package com.brimemex.onesdk.onesdkcore.config;

import android.content.Context;
import android.util.Base64;

import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel's config asset (Android_<channel>_v<version>_<appId>.config) and keeps the
 * init, login and pay params that the channel's reader maps out of it. The asset is the config
 * JSON, AES-encrypted (ECB, PKCS5 padding) with the last 16 characters of the app key, in Base64.
 */
public abstract class ConfigReader implements IConfigReader {
    private final Context context;
    private String appKey;
    private String channelVersion;
    /**
     * These start as empty maps, so the getters return an empty map, not null, before any config
     * is read.
     */
    private HashMap<String, Param> initConfig = new HashMap<>();
    private HashMap<String, Param> loginConfig = new HashMap<>();
    private HashMap<String, Param> payConfig = new HashMap<>();

    public ConfigReader(Context context) {
        this.context = context;
    }

    /**
     * This must run before readConfigFileName. Without it appKey is null and decrypt throws.
     */
    public void setBasic(String appKey, String channelVersion) {
        this.appKey = appKey;
        this.channelVersion = channelVersion;
    }

    /** A missing or unreadable asset, a wrong key or a missing required entry throw JSONException. */
    public void readConfigFileName(String fileName) throws JSONException {
        LogUtil.d("ConfigReader", "channel v" + channelVersion + " config: " + fileName);
        // The text is decrypted before any map is replaced, so a bad asset or key leaves all three
        // maps as they were.
        JSONObject config = new JSONObject(decrypt(readAsset(fileName)));
        // If a later reader throws, the maps assigned before it keep the new values and the rest
        // keep the old ones.
        initConfig = readChannelInitParams(config);
        loginConfig = readChannelLoginParams(config);
        payConfig = readChannelPayParams(config);
    }

    public HashMap<String, Param> getInitConfig() {
        return initConfig;
    }

    public HashMap<String, Param> getLoginConfig() {
        return loginConfig;
    }

    public HashMap<String, Param> getPayConfig() {
        return payConfig;
    }

    private String readAsset(String fileName) throws JSONException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The IOException is wrapped so that callers deal with only one checked exception.
            throw new JSONException("config " + fileName + " can not be read: " + e);
        }
    }

    private String decrypt(String text) throws JSONException {
        if (appKey == null || appKey.length() < 16) {
            throw new JSONException("appKey is shorter than 16 characters");
        }
        try {
            // Only the last 16 characters form the key. Example: a 20-character app key uses
            // characters 4 to 19. Non-ASCII characters make more than 16 bytes, and cipher.init
            // then fails.
            byte[] key = appKey.substring(appKey.length() - 16).getBytes(Charset.forName("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // trim drops a trailing newline or spaces in the asset before Base64 decoding.
            byte[] plain = cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
            return new String(plain, Charset.forName("UTF-8"));
        } catch (Exception e) {
            throw new JSONException("config can not be decrypted with the app key: " + e);
        }
    }
}
