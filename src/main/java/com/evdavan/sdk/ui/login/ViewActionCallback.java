/*
 * Callback pair for primary and secondary clicks on a view.
 */
package com.evdavan.sdk.ui.login;

import android.view.View;

public interface ViewActionCallback {
    public void onSecondaryClick(View view);
    public void onPrimaryClick(View view);
}
