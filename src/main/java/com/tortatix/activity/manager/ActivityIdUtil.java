/*
 * Keeps a set of integer activity ids as JSON in SpCache under KEY_ACT_ID_LIST, and answers add,
 * query and remove requests with a JSON result passed to a JsCallback. Each request reads the
 * whole set, changes it in memory and writes the whole set back. Success replies carry code 0 and
 * message "OK"; a null request or an unknown type gets code -2.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.models.DatabaseActIdInfo;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SpCache;
import com.tortatix.jsbridge.JsCallback;
import com.wellevia.google.gson.reflect.TypeToken;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityIdUtil {


    /**
     * A missing or empty stored string yields a new empty set; otherwise the JSON is parsed as a
     * HashSet of Integer using the Gson TypeToken.
     */
    public static HashSet<Integer> getActIdsList(Context context) {
        String actIdsListString = SpCache.getInstance(context).getString("KEY_ACT_ID_LIST");
        Logger.d("ActivityActIdUtil getActIdsList actIdsListString = " + actIdsListString);
        if (TextUtils.isEmpty(actIdsListString)) {
            return new HashSet<Integer>();
        } else {
            return (HashSet<Integer>) JsonUtils.fromJson3(actIdsListString, new TypeToken<HashSet<Integer>>() {
            }.getType());
        }
    }


    /**
     * With a null callback nothing runs, not even the store change. Example: stored {3,5} plus an
     * add of [5,7] stores {3,5,7} and replies {"code":0,"message":"OK"}. A query replies
     * {"code":0,"message":"OK","result":{"actIds":[...]}}, with the ids in HashSet iteration order
     * rather than insertion order.
     */
    public static void handleActIdRequest(Context context, DatabaseActIdInfo actIdInfo,
            JsCallback callback) {
        if (callback != null) {
            String execJsonStr;
            JSONObject result;
            if (actIdInfo != null) {
                if (TextUtils.equals("add", actIdInfo.type)) {
                    HashSet<Integer> hashSet = getActIdsList(context);
                    // Duplicates collapse because the container is a set.
                    hashSet.addAll(actIdInfo.actIds);
                    setActIds(context, hashSet);
                    result = new JSONObject();
                    try {
                        result.put("code", 0);
                        result.put("message", "OK");
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals("query", actIdInfo.type)) {
                    HashSet<Integer> hashSet = getActIdsList(context);
                    result = new JSONObject();
                    try {
                        result.put("code", 0);
                        result.put("message", "OK");
                        JSONObject result1 = new JSONObject();
                        JSONArray array = new JSONArray(hashSet);
                        result1.put("actIds", array);
                        result.put("result", result1);
                    } catch (Exception e) {
                    }
                } else if (TextUtils.equals("remove", actIdInfo.type)) {
                    HashSet<Integer> hashSet = getActIdsList(context);
                    Logger.d("ActivityActIdUtil remove hashSet = " + hashSet + ", actIdInfo.actIds = " +
                            actIdInfo.actIds);
                    // Ids that are not in the set are ignored.
                    hashSet.removeAll(actIdInfo.actIds);
                    Logger.d("ActivityActIdUtil remove1 hashSet = " + hashSet);
                    setActIds(context, hashSet);
                    result = new JSONObject();
                    try {
                        result.put("code", 0);
                        result.put("message", "OK");
                    } catch (Exception e) {
                    }
                } else {
                    // Type matching with TextUtils.equals is exact and case-sensitive, so "Add"
                    // lands here.
                    result = new JSONObject();
                    try {
                        result.put("code", -2);
                        result.put("message", "actIdInfo.type is illegal.");
                    } catch (Exception e) {
                    }
                }
            } else {
                result = new JSONObject();
                try {
                    result.put("code", -2);
                    result.put("message", "actIdInfo is null.");
                } catch (Exception e) {
                }
            }
            execJsonStr = result.toString();
            callback.onResult(execJsonStr);
        }
    }


    /**
     * Overwrites the whole stored list with the given set.
     */
    public static void setActIds(Context context, HashSet<Integer> set) {
        String json = JsonUtils.toJson3(set);
        Logger.d("ActivityActIdUtil setActIds set = " + set + ", result = " + json);
        SpCache.getInstance(context).putString("KEY_ACT_ID_LIST", json);
    }


}
