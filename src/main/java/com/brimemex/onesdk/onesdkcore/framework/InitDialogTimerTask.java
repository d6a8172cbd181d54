/*
 * Timer task that closes an init dialog and then continues initialization. A Timer runs tasks on a
 * background thread, so both steps are posted to the activity's UI thread.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Dialog;

import java.util.TimerTask;

class InitDialogTimerTask extends TimerTask {
    final OneSDKCore core;
    final Dialog dialog;

    InitDialogTimerTask(OneSDKCore core, Dialog dialog) {
        this.core = core;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Initialization only goes on if it has not already failed
                if (OneSDKCore.getSdkInitState(core) != OneSDKCore.InitState.FAILED) {
                    OneSDKCore.continueInit(core);
                }
            }
        });
    }
}
