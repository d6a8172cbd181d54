/* STAND-IN for the TapTap SDK (closed, not served): the callback of TapTapUpdate.updateGame. */
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
