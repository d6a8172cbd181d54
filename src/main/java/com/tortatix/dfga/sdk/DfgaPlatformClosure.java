/*
 * Reflectively forwards each call made on a dynamic proxy, with the same arguments, to the wrapped
 * api object and returns whatever that call returns.
 */
package com.tortatix.dfga.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 将所有方法调用转发给 api 的 InvocationHandler.
 */
class DfgaPlatformClosure implements InvocationHandler {

    final DfgaPlatform platform;
    final DfgaApi api;

    DfgaPlatformClosure(DfgaPlatform platform, DfgaApi api) {
        this.platform = platform;
        this.api = api;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(api, args);
    }
}
