/* STAND-IN for the TapTap SDK (closed, not served): dp to pixels for the update dialogs. */
package com.taptap.sdk.update.extension

import android.content.res.Resources

fun Float.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
