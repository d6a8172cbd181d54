/* STAND-IN for the TapTap SDK (closed, not served): dp to pixels. */
package com.taptap.sdk.kit.internal.utils

import android.content.res.Resources

fun getDip(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
