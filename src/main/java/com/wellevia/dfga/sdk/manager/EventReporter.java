/*
 * Sends the SDK's own failures as error reports through EventManager.sendErrorReport. reportEvent
 * sends plain failures under type 8 and code "2005", with an optional map of extra values.
 * reportException sends a caught exception with its message, a numeric code and its stack trace.
 * Neither sends anything when context is null.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class EventReporter {

    public static void reportEvent(Context context, String method) {
        reportEvent(context, method, null);
    }

    public static void reportEvent(Context context, String method, Map extraParams) {
        if (context == null) {
            Logger.w("Context is null");
            return;
        }

        EventManager.getInstance().sendErrorReport(
                context,
                8,
                "2005",
                method,
                extraParams
        );
    }

    public static void reportException(Context context, String method, String type, int errorCode,
                                       Exception e, Map extraParams) {
        // Logged before the context check, so the warning appears even when no report is sent.
        Logger.w("m = " + method + ", msg = " + e.toString());
        if (context == null) {
            return;
        }
        // A null or empty type falls back to "8"; any other value must be a decimal integer,
        // because Integer.parseInt throws otherwise.
        final String realType = TextUtils.isEmpty(type)
                ? "8"
                : type;

        // When the caller passes a map, it is changed in place: "method" and "stackTrace"
        // overwrite any entries of the same name.
        if (extraParams == null) {
            extraParams = new HashMap();
        }
        extraParams.put("method", method);
        extraParams.put("stackTrace", CallerInfo.getStackTrace(e));

        EventManager.getInstance().sendErrorReport(
                context,
                Integer.parseInt(realType),
                String.valueOf(errorCode),
                e.toString(),
                extraParams
        );
    }
}
