package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.content.Context;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;

/**
 * Describe: 小米：系统框架里的标识提供类，通过反射调用
 *
 */
public class XiaomiSource extends BaseAdvertiseIdSource {

    @Override
    protected void fetchAdvertiseId() throws Exception {
        // Looked up by name at run time. Where the class is absent, forName throws and the
        // exception leaves fetchAdvertiseId.
        Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
        // getOAID is called on a fresh instance made with the no-argument constructor.
        Object oaid = provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
        onSuccess((String) oaid);
    }

    @Override
    public String getSource() {
        return "Xiaomi";
    }
}
