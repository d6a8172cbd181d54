package com.brimemex.fatigue.certify.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts so that a new one replaces the one still showing instead of queueing behind it.
 */
public class ToastMaker
{
    /**
     * Holds only the latest toast from this class. Toasts made elsewhere are not cancelled.
     */
    private static Toast current;

    public static Toast makeText(Context context, CharSequence text, int duration)
    {
        if (current != null)
        {
            current.cancel();
        }
        current = Toast.makeText(context, text, duration);
        return current;
    }
}
