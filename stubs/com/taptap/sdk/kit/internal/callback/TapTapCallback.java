/* STAND-IN for the TapTap SDK (closed, not served): the result callback of its calls. */
package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public interface TapTapCallback {
    void onSuccess(Object result);

    void onFail(TapTapException exception);

    void onCancel();
}
