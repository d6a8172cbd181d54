/* STAND-IN for the TapTap SDK (closed, not served): the SDK's error log. */
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    fun loge(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg ?: "", throwable)
    }
}
