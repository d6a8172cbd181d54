package com.brimemex.onesdk.onesdkcore.framework;

import android.content.DialogInterface;

/**
 * Click listener that only dismisses its dialog; the outer reference is kept but never read here.
 */
class AClosure1x1 implements DialogInterface.OnClickListener {
    final AClosure1 outer;

    AClosure1x1(AClosure1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
