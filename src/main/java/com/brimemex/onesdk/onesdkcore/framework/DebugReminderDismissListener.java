/*
 * Closes the dialog whose button was pressed; which button was pressed does not matter.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.content.DialogInterface;

class DebugReminderDismissListener implements DialogInterface.OnClickListener {
    final DebugReminderInit outer;

    DebugReminderDismissListener(DebugReminderInit outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
