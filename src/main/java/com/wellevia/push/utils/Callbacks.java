package com.wellevia.push.utils;

public class Callbacks {

    /**
     * 设备id回调
     */
    public interface DeviceIdCallBack {
        /**
         * CoreInfoManager.getDeviceId calls this synchronously, after the id is stored.
         */
        void onDeviceId(String deviceId);
    }
}
