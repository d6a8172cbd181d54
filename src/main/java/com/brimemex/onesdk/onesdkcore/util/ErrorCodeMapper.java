package com.brimemex.onesdk.onesdkcore.util;

import com.brimemex.android.volley.AuthFailureError;
import com.brimemex.android.volley.NetworkError;
import com.brimemex.android.volley.NoConnectionError;
import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.ServerError;
import com.brimemex.android.volley.TimeoutError;
import com.brimemex.android.volley.VolleyError;

/**
 * Volley failures as small negative codes; -2, -3, -5 and -6 make the requests switch domain.
 */
public class ErrorCodeMapper {

    /** NoConnectionError -2 (before its parent NetworkError -3), server -4, timeout -5, auth -6, parse -7, else -1. */
    public static int toErrorCode(VolleyError error) {
        // Subclass checks must stay above their parent: NoConnectionError extends NetworkError and
        // would otherwise map to -3.
        if (error instanceof NoConnectionError) {
            return -2;
        } else if (error instanceof NetworkError) {
            return -3;
        } else if (error instanceof ServerError) {
            return -4;
        } else if (error instanceof TimeoutError) {
            return -5;
        } else if (error instanceof AuthFailureError) {
            return -6;
        } else if (error instanceof ParseError) {
            return -7;
        }
        // A null error also ends here, because instanceof is false for null.
        return -1;
    }
}
