/* STAND-IN for the TapTap SDK (closed, not served): the screen size for the update dialogs. */
package com.taptap.sdk.update.utils

import android.content.Context

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels
