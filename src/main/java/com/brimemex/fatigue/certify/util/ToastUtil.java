/*
 * Shows short or long toasts through ToastMaker, always passing the application context of the
 * given context.
 */
package com.brimemex.fatigue.certify.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    /**
     * A null context fails at getApplicationContext before any toast is made.
     */
    public static void showLongToast(Context context, String message)
    {
        ToastMaker.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message)
    {
        ToastMaker.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * showToast and show are aliases for a short toast, and showTip is an alias for a long one.
     */
    public static void showToast(Context context, String message)
    {
        showShortToast(context, message);
    }

    public static void show(Context context, String message)
    {
        showShortToast(context, message);
    }

    public static void showTip(Context context, String message)
    {
        showLongToast(context, message);
    }
}
