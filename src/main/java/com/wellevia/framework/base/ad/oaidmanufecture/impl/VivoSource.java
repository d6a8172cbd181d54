package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.database.Cursor;
import android.net.Uri;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;

/**
 * Describe: vivo：系统的标识 ContentProvider
 *
 */
public class VivoSource extends BaseAdvertiseIdSource {

    @Override
    protected void fetchAdvertiseId() throws Exception {
        // The id kind is in the URI path, so no projection or arguments are passed; the cursor
        // closes on exit.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null)) {
            // A null cursor or one with no rows reports failure instead of throwing.
            if (cursor != null && cursor.moveToFirst()) {
                onSuccess(cursor.getString(cursor.getColumnIndex("value")));
            } else {
                onFailure("no oaid in provider");
            }
        }
    }

    @Override
    public String getSource() {
        return "Vivo";
    }
}
