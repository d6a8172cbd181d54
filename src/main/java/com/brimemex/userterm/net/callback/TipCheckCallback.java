/*
 * Callback that receives a WhetherAgreeTips result for the caller to handle.
 */
package com.brimemex.userterm.net.callback;

import com.brimemex.userterm.net.bean.WhetherAgreeTips;

public interface TipCheckCallback {
    void getWhetherAgreeTips(WhetherAgreeTips whetherAgreeTips);
}
