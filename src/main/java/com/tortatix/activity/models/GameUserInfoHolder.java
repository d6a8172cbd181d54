package com.tortatix.activity.models;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.SpCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game user info of setGameUserInfo in the SDK's preferences, so that pages, requests
 * and analytics read the same player. Both getters give null until it has been set.
 */
public class GameUserInfoHolder {
    /**
     * Separate key from the moments login, so the game user info and the login are stored side by
     * side.
     */
    private static final String KEY = "act_game_user_info";

    private GameUserInfoHolder() {
    }

    public static GameUserInfoHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null info stores an empty string, which both getters read as unset and answer with null.
     */
    public void saveGameUserInfo(Context context, GameUserInfo info) {
        SpCache.getInstance(context).putString(KEY, info == null ? "" : JsonUtils.toJson3(info));
    }

    public GameUserInfo getGameUserInfoBean(Context context) {
        String json = SpCache.getInstance(context).getString(KEY);
        return TextUtils.isEmpty(json) ? null : (GameUserInfo) JsonUtils.fromJson3(json, GameUserInfo.class);
    }

    /**
     * Builds a new object from the stored text on each call, so edits to it are not saved;
     * unparsable text gives null.
     */
    public JSONObject getGameUserInfo(Context context) {
        String json = SpCache.getInstance(context).getString(KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static class SingletonHolder {
        private static final GameUserInfoHolder INSTANCE = new GameUserInfoHolder();
    }
}
