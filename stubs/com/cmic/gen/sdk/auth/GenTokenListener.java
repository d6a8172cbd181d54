/*
 * STAND-IN, not part of the product: the CMCC carrier one-click login SDK (closed, not served).
 */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

/** The SDK's answer: a result code and the JSON (resultCode "103000" on success). */
public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
