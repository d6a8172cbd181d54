/*
 * Declares how channel settings are read from a JSON configuration. One reader yields separate
 * name-to-Param maps for init, login and pay, and each read may throw JSONException.
 */
package com.brimemex.onesdk.onesdkcore.config;

import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public interface IConfigReader {
    HashMap<String, Param> readChannelInitParams(JSONObject config) throws JSONException;

    HashMap<String, Param> readChannelLoginParams(JSONObject config) throws JSONException;

    HashMap<String, Param> readChannelPayParams(JSONObject config) throws JSONException;
}
