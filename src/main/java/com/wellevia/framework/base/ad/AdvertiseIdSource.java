package com.wellevia.framework.base.ad;

import android.content.Context;

/**
 * Describe: 广告标识源接口
 *
 */
public interface AdvertiseIdSource {

    /**
     * Describe: 广告标识源初始化
     *
     * @param context    上下文
     * @param callback   回调函数
     */
    void init(Context context, AdvertiseIdCallback callback);

    /**
     * Describe: 广告标识源
     *
     * @return String
     */
    String getSource();
}
