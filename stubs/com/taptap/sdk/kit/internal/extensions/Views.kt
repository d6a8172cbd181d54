/* STAND-IN for the TapTap SDK (closed, not served): view helpers of the SDK's pages. */
package com.taptap.sdk.kit.internal.extensions

import android.content.res.Configuration
import android.content.res.Resources
import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_MS = 500L

/** A click listener that ignores a click within 500 ms of the last one it took. */
fun View.setDebounceClickListener(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= DEBOUNCE_MS) {
            last = now
            action()
        }
    }
}

/** "dark" when the system is in night mode, else "light". */
fun getThemeText(): String {
    val mode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return if (mode == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
}
