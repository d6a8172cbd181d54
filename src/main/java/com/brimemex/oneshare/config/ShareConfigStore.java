/*
 * Loads a share configuration. loadConfig reads an asset as text, decrypts it with a slice of the
 * key, parses the result as JSON and hands it to the subclass's parseConfigs, whose map getConfig
 * then returns.
 */
package com.brimemex.oneshare.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.brimemex.oneshare.core.ShareParam;
import com.brimemex.oneshare.image.CryptoUtils;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an encrypted JSON asset and keeps the map a subclass builds from it. getConfig stays null
 * until a load succeeds.
 */
public abstract class ShareConfigStore {

    private HashMap<String, ShareParam> configs;
    private Context context;
    private String key;

    ShareConfigStore(Context ctx, String key) {
        this.context = ctx;
        this.key = key;
    }

    protected abstract HashMap<String, ShareParam> parseConfigs(JSONObject jsonObject) throws JSONException;

    /**
     * The key must have at least 16 characters or substring throws; a 20-character key uses
     * characters 4 through 19.
     */
    private String decrypt(String str) {
        // the last 16 characters of the key are used for decryption
        String key = this.key.substring(this.key.length() - 16, this.key.length());
        return CryptoUtils.decrypt(CryptoUtils.decode(str), key);
    }

    /**
     * Returns null when the asset cannot be opened or read, after printing the stack trace.
     */
    private String readAsset(String assetName) {
        String res = null;
        try {
            AssetManager assets = context.getAssets();
            InputStream open = assets.open(assetName);
            res = StreamUtils.readToString(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    private void parseConfigText(String str) throws JSONException {
        // Null or empty text, such as the result of a failed read, returns without touching
        // configs, so a map from an earlier load stays.
        if (TextUtils.isEmpty(str)) {
            Logger.debugTag("ConfigParser", "preDecode = NUll");
            return;
        }
        Logger.debugTag("ConfigParser", "File str: " + str);
        str = decrypt(str);
        Logger.debugTag("ConfigParser", "File raw: " + str);
        // configs is assigned only after decryption and JSON parsing both succeed.
        configs = parseConfigs(new JSONObject(str));
    }

    public HashMap<String, ShareParam> getConfig() {
        return configs;
    }

    public void loadConfig(String path) throws JSONException {
        parseConfigText(readAsset(path));
    }

}
