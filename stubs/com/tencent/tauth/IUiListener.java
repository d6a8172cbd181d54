/*
 * STAND-IN, not part of the product: the QQ open SDK (closed, not served).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
