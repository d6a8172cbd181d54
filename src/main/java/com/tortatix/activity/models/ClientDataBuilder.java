package com.tortatix.activity.models;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.utils.CacheUtils;
import com.tortatix.activity.utils.DeviceInfoUtils;
import com.tortatix.activity.utils.ReflectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client description sent as X-Client-Data and handed to pages by getDeviceInfo: app,
 * device, OS and channel. Channel ids missing from the config come from the login SDK.
 */
public class ClientDataBuilder {

    private ClientDataBuilder() {
    }

    public static ClientDataBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public JSONObject build(Context context, String channelId, String subChannelId) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", SdkContext.getInstance().getAppId());
            object.put("packageName", context.getPackageName());
            object.put("version", DeviceInfoUtils.getVersionName(context));
            object.put("buildVersion", String.valueOf(DeviceInfoUtils.getVersionCode(context)));
            object.put("osType", ConfigAPI.getInstance().getOSTypeNum());
            object.put("osVersion", DeviceInfoUtils.getOsVersion());
            object.put("deviceModel", DeviceInfoUtils.getDeviceModel());
            object.put("deviceId", CacheUtils.getDeviceId(context));
            object.put("sdkVersion", "1.26.0");
            object.put("channelId", TextUtils.isEmpty(channelId) ? ReflectionUtils.getChannelId() : channelId);
            object.put("subChannelId", TextUtils.isEmpty(subChannelId) ? ReflectionUtils.getSubchannelId() : subChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static class SingletonHolder {
        private static final ClientDataBuilder INSTANCE = new ClientDataBuilder();
    }
}
