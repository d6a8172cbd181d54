/*
 * Single-method callback that hands one value of type T back.
 */
package com.wellevia.dfga.sdk;

import com.wellevia.dfga.sdk.utils.IProguard;

public interface IDfgaCommonCallback<T> extends IProguard
{
    void onCallback(T t);
}
