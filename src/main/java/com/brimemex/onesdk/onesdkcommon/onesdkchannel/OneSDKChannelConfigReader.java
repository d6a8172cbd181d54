/*
 * Turns a channel's JSON config into name-keyed Param maps for the init, login and pay stages by
 * overriding three ConfigReader hooks. Each entry is stored under the same constant it is read
 * from, so consumers look values up by these key names. Init keys other than the two TapTap ones
 * are read with throwing getters, so a missing or wrongly typed key aborts the whole read with
 * JSONException. The pay stage contributes no channel parameters.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSDKChannelConfigReader extends ConfigReader {

    public static final int LOGIN_TYPE_GAME = 0;
    public static final int LOGIN_TYPE_EVDAVAN = 2;
    public static final int LOGIN_TYPE_WECHAT = 4;

    // init
    public static final String EVDAVAN_APP_ID = "evdavan_appId";
    public static final String EVDAVAN_APP_KEY = "evdavan_appKey";
    public static final String OPEN_WIFI_LOCK = "openWifiLock";
    public static final String FLOAT_LOCATION = "floatLocation";
    public static final String FLOAT_LOCATION_Y = "floatLocationY";
    public static final String FLOAT_CAN_ADSORB_MOVE = "canAdsorbMove";
    public static final String FLOAT_USE_SMALL_FLOATVIEW = "useSmallFloatView";
    public static final String FLOATVIEW_MENU_HORIZONTAL = "floatViewMenuHorizontal";
    public static final String TAPTAP_CLIENT_ID = "tapTapClientId";
    public static final String TAPTAP_CLIENT_TOKEN = "tapTapClientToken";

    // login
    public static final String LOGIN_TYPE = "loginType";

    public OneSDKChannelConfigReader(Context context) {
        super(context);
    }

    @Override
    public HashMap<String, Param> readChannelInitParams(JSONObject config) throws JSONException {
        HashMap<String, Param> map = new HashMap<String, Param>();
        // The app id must be readable as a JSON int but is stored as text, e.g. 10086 becomes
        // "10086".
        map.put(EVDAVAN_APP_ID, new Param<String>(EVDAVAN_APP_ID, String.valueOf(config.getInt(EVDAVAN_APP_ID)), true));
        map.put(EVDAVAN_APP_KEY, new Param<String>(EVDAVAN_APP_KEY, config.getString(EVDAVAN_APP_KEY), true));
        // Stored as the text "true" or "false", so consumers compare strings rather than booleans.
        map.put(OPEN_WIFI_LOCK, new Param<String>(OPEN_WIFI_LOCK, String.valueOf(config.getBoolean(OPEN_WIFI_LOCK)), false));
        map.put(FLOAT_LOCATION, new Param<String>(FLOAT_LOCATION, String.valueOf(config.getInt(FLOAT_LOCATION)), false));
        // Unlike floatLocation, this is read with getString, so the config's value is kept as text
        // rather than checked as an int.
        map.put(FLOAT_LOCATION_Y, new Param<String>(FLOAT_LOCATION_Y, String.valueOf(config.getString(FLOAT_LOCATION_Y)), false));
        map.put(FLOAT_CAN_ADSORB_MOVE, new Param<String>(FLOAT_CAN_ADSORB_MOVE, config.getString(FLOAT_CAN_ADSORB_MOVE), false));
        map.put(FLOAT_USE_SMALL_FLOATVIEW, new Param<String>(FLOAT_USE_SMALL_FLOATVIEW, config.getString(FLOAT_USE_SMALL_FLOATVIEW), false));
        map.put(FLOATVIEW_MENU_HORIZONTAL, new Param<String>(FLOATVIEW_MENU_HORIZONTAL, config.getString(FLOATVIEW_MENU_HORIZONTAL), false));
        // The TapTap keys are optional: when absent, no entry is put, so consumers must handle a
        // missing key rather than an empty value.
        if(config.has(TAPTAP_CLIENT_ID)) {
            map.put(TAPTAP_CLIENT_ID, new Param<String>(TAPTAP_CLIENT_ID, config.getString(TAPTAP_CLIENT_ID), false));
        }
        if(config.has(TAPTAP_CLIENT_TOKEN)) {
            map.put(TAPTAP_CLIENT_TOKEN, new Param<String>(TAPTAP_CLIENT_TOKEN, config.getString(TAPTAP_CLIENT_TOKEN), false));
        }
       
        return map;
    }

    @Override
    public HashMap<String, Param> readChannelLoginParams(JSONObject config) throws JSONException {
        HashMap<String, Param> map = new HashMap<String, Param>();
        // loginType must be an int in the config and is passed on as its decimal text, e.g. 2
        // becomes "2".
        map.put(LOGIN_TYPE, new Param<String>(LOGIN_TYPE, String.valueOf(config.getInt(LOGIN_TYPE)), true));
        return map;

    }

    @Override
    public HashMap<String, Param> readChannelPayParams(JSONObject config) throws JSONException {
        // An empty map is returned because pay needs no channel-specific parameters.
        HashMap<String, Param> map = new HashMap<String, Param>();
        return map;
    }
}
