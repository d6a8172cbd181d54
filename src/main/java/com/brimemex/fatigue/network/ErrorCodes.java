/*
 * Maps a Volley failure to a small negative code: -2 to -7 for the known error classes and -1 for
 * anything else, including a plain `VolleyError` or null.
 */
package com.brimemex.fatigue.network;

import com.brimemex.android.volley.AuthFailureError;
import com.brimemex.android.volley.NetworkError;
import com.brimemex.android.volley.NoConnectionError;
import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.ServerError;
import com.brimemex.android.volley.TimeoutError;
import com.brimemex.android.volley.VolleyError;

public class ErrorCodes {
    public static int toErrorCode(VolleyError error) {
        int errorCode = -1;
        // `NoConnectionError` is tested before `NetworkError` because Volley declares it a
        // subclass of `NetworkError`; reversing the order would report -3 for a lost connection.
        if (error instanceof NoConnectionError) {
            errorCode = -2;
        } else if (error instanceof NetworkError) {
            errorCode = -3;
        } else if (error instanceof ServerError) {
            errorCode = -4;
        } else if (error instanceof TimeoutError) {
            errorCode = -5;
        } else if (error instanceof AuthFailureError) {
            errorCode = -6;
        } else if (error instanceof ParseError) {
            errorCode = -7;
        }
        return errorCode;
    }
}
