/*
 * Reads the bundled asset lib_wellevia_permissions.json and turns it into localized strings: a
 * per-ssid list of permission titles and descriptions, the request tips for one permission, and UI
 * constants. The permissions array is parsed once and kept, each ssid's matches are built once,
 * and constants are cached per language and id. Cache misses in loadMatchedInfos and
 * getConstantString read and parse the whole asset again. Every lookup picks its language block
 * through getLanguageKey. Most JSON failures are printed and leave empty or partial results.
 */
package com.wellevia.permission.opencore;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PermissionConfigReader {

    /**
     * Set only after a successful parse and never reset. While it stays null, each call tries to
     * load it again.
     */
    private static JSONArray permissions;
    /**
     * Each ssid's matched entries, built on its first call.
     */
    private static final Map matchedInfos = new HashMap();
    /**
     * Keyed by language plus id. Values are stored only after a successful lookup, so an id that
     * failed is looked up again on every call.
     */
    private static final Map stringCache = new HashMap();

    private static void  loadPermissions(Context context) throws JSONException {
        // Uses the same class lock as loadMatchedInfos, so concurrent first calls parse the
        // permissions array only once.
        synchronized (PermissionConfigReader.class) {
            if (permissions == null) {
                String json = readAssetJson(context);
                // If the asset cannot be read, readAssetJson returns an empty string, this
                // constructor throws, and permissions stays null.
                permissions = (new JSONObject(json)).getJSONArray("permissions");
            }
        }
    }

    public static String getPermissionList(Context context, String ssid) {
        if (context == null || TextUtils.isEmpty(ssid)) {
            return "";
        } else {
            try {
                loadPermissions(context);
                // Must run after loadPermissions, because matching iterates the permissions array.
                loadMatchedInfos(context, ssid);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // If the asset failed to load, the ssid's list may still be null here and this line
            // throws.
            List infos = (List) matchedInfos.get(ssid);
            if (infos.isEmpty()) {
                return "";
            } else {
                JSONArray list = new JSONArray();

                try {
                    Iterator it = infos.iterator();

                    while(it.hasNext()) {
                        JSONObject jsonObject = (JSONObject)it.next();

                        // The language is chosen per entry, so an entry lacking the configured
                        // language is read in English while the other entries are not.
                        String key = getLanguageKey(context, jsonObject);

                        JSONObject info = jsonObject.getJSONObject(key);
                        JSONObject item = new JSONObject();
                        // Each output item carries id, title and desc, and desc is taken from
                        // list_tip.
                        item.put("id", jsonObject.getString("id"));
                        item.put("title", info.getString("title"));
                        item.put("desc", info.getString("list_tip"));
                        list.put(item);
                    }
                } catch (Exception ex) {
                    // An error in any entry ends the loop, and the items added so far are still
                    // returned.
                    ex.printStackTrace();
                }

                return list.toString();
            }
        }
    }

    public static String getPermissionInfo(Context context, String permissionName) {
        if (context == null || TextUtils.isEmpty(permissionName)) {
            return "";
        } else {
            try {
                loadPermissions(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // An empty array returns an empty string, while a non-empty array with no matching
            // name returns "{}".
            if (permissions.length() <= 0) {
                return "";
            } else {
                JSONObject info = new JSONObject();

                try {
                    int count = permissions.length();

                    for(int i = 0; i < count; i++) {
                        JSONObject item = permissions.getJSONObject(i);
                        // Matches by substring and stops at the first hit, so array order decides
                        // the winner when several names contain permissionName.
                        if (item.getString("name").contains(permissionName)) {
                            JSONObject jsonObject = item.getJSONObject("info");

                            // The language is looked up in the info object, whose keys name the
                            // language blocks.
                            String key = getLanguageKey(context, jsonObject);

                            JSONObject permissionInfo = jsonObject.getJSONObject(key);

                            // A missing field throws, leaving info with only the fields put before
                            // it.
                            info.put("title", permissionInfo.getString("title"));
                            info.put("request_tip1", permissionInfo.getString("request_tip1"));
                            info.put("request_tip2", permissionInfo.getString("request_tip2"));
                            info.put("request_tip3", permissionInfo.getString("request_tip3"));
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return info.toString();
            }
        }
    }

    public static String getConstantString(Context context, String id) {
        if (context != null && !TextUtils.isEmpty(id)) {
            try {
                // The cache key uses the configured language before the English fallback is
                // applied, e.g. "zh_wellevia_permission_perm_confirm".
                String key = getLanguageKey(context, (JSONObject)null) + "_" + id;
                // An empty cached value counts as a miss and is fetched again.
                String result = (String)stringCache.get(key);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }

                // On a miss the whole asset is read and parsed, and only its constants object is
                // used.
                String json = readAssetJson(context);
                JSONObject jsonObject = (new JSONObject(json)).getJSONObject("constants");
                String languageKey = getLanguageKey(context, jsonObject);
                result = jsonObject.getJSONObject(languageKey).getString(id);
                stringCache.put(key, result);
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Falls back to a string resource named by the id. getIdentifier returns 0 when no
                // such resource exists, and getString then throws Resources.NotFoundException.
                int resId = context.getResources().getIdentifier(id, "string", context.getPackageName());
                return context.getString(resId);
            }
        } else {
            // A null context or an empty id returns an empty string without touching the cache.
            return "";
        }
    }

    private static void loadMatchedInfos(Context context, String ssid) throws JSONException {
        synchronized (PermissionConfigReader.class) {
            if (!matchedInfos.containsKey(ssid)) {
                // Stored before parsing, so a failure below (an unknown ssid) leaves this ssid an
                // empty list that is never rebuilt.
                List infos = new ArrayList();
                matchedInfos.put(ssid, infos);
                String json = readAssetJson(context);
                JSONObject gameJsonObject = (new JSONObject(json)).getJSONObject("games");
                JSONArray ary = gameJsonObject.getJSONArray(ssid);
                if (ary.length() > 0) {
                    int permissionCount = permissions.length();

                    // Output follows the order of the permissions array, not the game's array, and
                    // the break adds each permission at most once. For example, game entries [B,
                    // A] over permissions [A, B, C] yield A's info, then B's.
                    for(int i = 0; i < permissionCount; i++) {
                        JSONObject jsonObject = permissions.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        int count = ary.length();

                        for(int j = 0; j < count; j++) {
                            String perm = ary.getString(j);
                            // A substring match: a game entry "CAMERA" matches a name such as
                            // "android.permission.CAMERA".
                            if (name.contains(perm)) {
                                JSONObject info = jsonObject.getJSONObject("info");
                                infos.add(info);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    private static String readAssetJson(Context context) {
        InputStream is = null;
        String result = "";

        String fallback;
        try {
            is = context.getAssets().open("lib_wellevia_permissions.json");
            int size = is.available();
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer, StandardCharsets.UTF_8);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the empty string is returned, and callers then fail when they parse
            // it.
            fallback = result;
        } finally {
            // The stream is closed on both paths, and an error while closing is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        return fallback;
    }

    private static String getLanguageKey(Context context, JSONObject jsonObject) {
        // The app must define this resource. Otherwise getString receives id 0 and throws, and the
        // exception lands in each caller's catch.
        int langFlagResId = context.getResources().getIdentifier("wellevia_permission_language", "string", context.getPackageName());
        String languageKey = context.getString(langFlagResId);
        // For example, with the resource set to "zh", an object holding "zh" returns "zh", and one
        // holding only "en" returns "en".
        if (jsonObject == null || jsonObject.has(languageKey)) {
            return languageKey;
        } else {
            return Locale.ENGLISH.getLanguage();
        }
    }
}
