/*
 * Declares the init, login, logout and pay hooks that every concrete SDKBase must implement, and
 * sits between SDKFoundation and SDKBase in the hierarchy.
 */
package com.tortatix.sdk.core.open;

import com.tortatix.sdk.core.param.OrderParams;

/**
 * 由子类实现的方法
 */
@Deprecated
public abstract class SDKImpl extends SDKFoundation {

    protected abstract void doLoginImpl();

    protected abstract void initImpl();

    protected abstract void doLogoutImpl();

    protected abstract void doPayImpl(OrderParams orderParams);
}
