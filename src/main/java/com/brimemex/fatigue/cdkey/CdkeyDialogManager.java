/*
 * Process-wide holder for one CdkeyCertifyDialog, so its cache, validating flag and toast setting
 * persist across calls.
 */
package com.brimemex.fatigue.cdkey;

import android.content.Context;

import com.brimemex.fatigue.cdkey.open.IOpenCdkeyCetifyCallback;

public enum CdkeyDialogManager {
    INSTANCE;

    /**
     * Assigned once in the enum constructor and nowhere else, so the null checks below only guard
     * the calls.
     */
    private CdkeyCertifyDialog cdkeyDialog;

    CdkeyDialogManager() {
        cdkeyDialog = new CdkeyCertifyDialog();
    }

    public void showCertifyDialog(Context context, int gameId, int serverId, String appKey, IOpenCdkeyCetifyCallback callback) {
        if (cdkeyDialog != null) {
            cdkeyDialog.showCertifyDialog(context, gameId, serverId, appKey, callback);
        }
    }

    public void setShowToast(boolean showToast) {
        if (cdkeyDialog != null) {
            cdkeyDialog.setShowToast(showToast);
        }
    }
}
