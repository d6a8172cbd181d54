package com.wellevia.sdkinfosync;

import com.wellevia.sdkinfosync.identity.ChannelInfo;

/**
 * 渠道信息同步的对外接口；配置文件的读取见 SDKInfoSyncAPI$ConfigFile
 */
public class SDKInfoSyncAPI {

    /**
     * @return 当前渠道名，取不到时为空串
     */
    public static String getChannelName() {
        // Delegates entirely to ChannelInfo, which supplies the empty-string fallback.
        return ChannelInfo.getChannelName();
    }
}
