/*
 * Turns a delimited key=value result string into a JSONObject and then a PayResult, and
 * deserializes JSON into typed beans with Gson. parsePayResult builds on splitToJson with ";" as
 * separator and strips one wrapping character from each end of every value it copies.
 */
package com.evdavan.pay.http;

import android.text.TextUtils;

import com.evdavan.pay.bean.PayResult;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <当 数 据解析器，实现Json与 数 据 对 象的转换>
 */
public class JsonUtil {

    /**
     * Each item's key is the text before its first '=' and the value is all after it, so values
     * may hold '='. "memo={a=b}" gives key memo, value "{a=b}". An item with no '=' throws; the
     * throw is caught, keeping entries parsed so far.
     */
    public static JSONObject splitToJson(String jsonStr, String pattern) {
        JSONObject jsonObject = new JSONObject();
        try {
            String[] items = jsonStr.split(pattern);
            for (int i = 0; i < items.length; i++) {
                String key = items[i].split("=")[0];
                jsonObject.put(key, items[i].substring(key.length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static PayResult parsePayResult(String jsonStr) {
        PayResult payResult = null;
        try {
            // A missing resultStatus, memo or result key makes getString throw, so the whole
            // result is null rather than partly filled.
            payResult = new PayResult();
            JSONObject jsonObject = splitToJson(jsonStr, ";");
            String status = jsonObject.getString("resultStatus");
            if (!TextUtils.isEmpty(status)) {
                // The first and last characters are dropped, so "{9000}" becomes 9000.
                payResult.setResultStatus(Integer.valueOf(status.substring(1, status.length() - 1)));
            }
            String memo = jsonObject.getString("memo");
            if (!TextUtils.isEmpty(memo)) {
                payResult.setMemo(memo.substring(1, memo.length() - 1));
            }
            String result = jsonObject.getString("result");
            if (!TextUtils.isEmpty(result)) {
                payResult.setResult(result.substring(1, result.length() - 1));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            payResult = null;
        }

        return payResult;
    }

    //parse json to bean
    public static <T> T fromJson2(String json, TypeToken<T> typeToken) throws JSONException{
        // Only fields marked with Gson's Expose annotation are read; the TypeToken carries generic
        // types such as ApiResponse<List<PayType>>.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, typeToken.getType());
    }
}
