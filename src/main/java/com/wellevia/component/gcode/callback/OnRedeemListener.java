package com.wellevia.component.gcode.callback;

/**
 * A redeemed code, or why it was refused.
 */
public interface OnRedeemListener {
    void onSuccess();

    /**
     * Called instead of onSuccess, with the reason the code was refused.
     */
    void onFail(int errCode, String errMsg);
}
