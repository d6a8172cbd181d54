/*
 * STAND-IN, not part of the product: the ShanYan carrier one-click login SDK (closed, not served).
 * Only the members the account SDK calls.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** A click on a view that the app adds to the authorization page. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
