package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * ajaxJsonCache: a JSON url answered from the offline cache when it holds the file.
 */
public class AjaxCacheInfo extends BaseInfo {
    public String url;

    public AjaxCacheInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // A missing url reads as "".
        url = data.optString("url");
    }
}
