package com.belnofen.networksdk;

import android.content.Context;

/**
 * 网络库接口
 */
public interface IOneNet {

    /**
     * Runs before obtainService; ApiServiceManager forwards both calls here.
     */
    void init(Context context, InitConfig config);

    <T> T obtainService(Class<T> apiService);
}
