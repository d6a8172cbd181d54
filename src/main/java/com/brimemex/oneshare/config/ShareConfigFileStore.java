/*
 * Builds the share parameter map from the decrypted JSON config. Each of the Weibo, WeChat and QQ
 * entries is stored under the same name used as its JSON key.
 */
package com.brimemex.oneshare.config;

import android.content.Context;

import com.brimemex.oneshare.core.ShareParam;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigFileStore extends ShareConfigStore {

    public ShareConfigFileStore(Context context, String key) {
        super(context, key);
    }

    @Override
    protected HashMap<String, ShareParam> parseConfigs(JSONObject jsonObject) throws JSONException {
        HashMap<String, ShareParam> params = new HashMap<String, ShareParam>(16);
        // getString throws JSONException for a missing key, which stops the whole load before
        // configs is replaced.
        params.put("Weibo_AppKey", new ShareParam("Weibo_AppKey", jsonObject.getString("Weibo_AppKey"), true));
        params.put("Wechat_AppId", new ShareParam("Wechat_AppId", jsonObject.getString("Wechat_AppId"), true));
        params.put("QQ_APPID", new ShareParam("QQ_APPID", jsonObject.getString("QQ_APPID"), true));
        return params;
    }
}
