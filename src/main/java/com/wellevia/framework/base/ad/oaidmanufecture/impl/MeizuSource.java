package com.wellevia.framework.base.ad.oaidmanufecture.impl;

import android.database.Cursor;
import android.net.Uri;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;

/**
 * Describe: 魅族：Flyme 的开放标识 ContentProvider
 *
 */
public class MeizuSource extends BaseAdvertiseIdSource {

    @Override
    protected void fetchAdvertiseId() throws Exception {
        // The requested id name goes in the selection-args slot with no selection string;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{"oaid"}, null)) {
            // A null cursor and one with no rows are both reported as failure instead of throwing.
            if (cursor != null && cursor.moveToFirst()) {
                onSuccess(cursor.getString(cursor.getColumnIndex("value")));
            } else {
                onFailure("no oaid in provider");
            }
        }
    }

    @Override
    public String getSource() {
        return "Meizu";
    }
}
