/*
 * Builds request field maps: a single-entry map carrying a replacement base URL, and an MD5
 * signature added to an existing map.
 */
package com.tortatix.activity.net;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.SignUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    /**
     * 创建动态url的参数
     * change_base_url 替换Base_url
     */
    public static Map<String, String> createBaseUrlParams(String baseUrl) {
        Map<String,String> params = new HashMap<>();
        params.put("change_base_url", baseUrl);
        return params;
    }

    /**
     * Mutates and returns the same map. Only values, not keys, are joined in ascending key order,
     * with nulls as empty; the channel is then appended and the result hashed. For example, {b=2,
     * a=1} with channel C is signed as md5("12C"). An existing sign entry is hashed too.
     */
    public static Map<String,String> signParams(Map<String, String> params){
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        StringBuilder builder = new StringBuilder();
        for (String k : keys) {
            builder.append(params.get(k) == null ? "" : params.get(k));
        }
        builder.append(SdkContext.getInstance().getChannel());
        params.put("sign", SignUtils.md5(builder.toString()));
        return params;
    }
}
