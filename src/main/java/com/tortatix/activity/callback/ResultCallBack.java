/*
 * Callback that receives a result either as a single string or as a key-value map.
 */
package com.tortatix.activity.callback;

import java.util.HashMap;

public interface ResultCallBack {
    void onResult(String result);

    void onResultMap(HashMap<String, Object> result);
}
