package com.belnofen.networksdk;

import android.content.Context;

import com.belnofen.networksdk.service.OneNetImpl;

/**
 * 网络库入口：先 init，再用 obtainService 取得带注解的接口实例
 */
public class ApiServiceManager implements IOneNet {

    /**
     * Built eagerly when the class loads. Every call goes to the single OneNetImpl held here, so
     * init has to run first.
     */
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();

    private final IOneNet oneNet = new OneNetImpl();

    private ApiServiceManager() {
    }

    public static ApiServiceManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, InitConfig config) {
        oneNet.init(context, config);
    }

    @Override
    public <T> T obtainService(Class<T> apiService) {
        return oneNet.obtainService(apiService);
    }
}
