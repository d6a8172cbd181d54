package com.evdavan.pay.ui.payment;

import android.os.Bundle;

/**
 * How the QR-code cashier's pages report the pay state (see PayHost) and move on to the next page.
 */
public interface PayCallback {
    /**
     * Only the last state set is reported when the cashier closes.
     */
    void setState(int state);

    void navigate(PayNavigator.PayChannel channel, Bundle args);
}
