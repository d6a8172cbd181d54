/* STAND-IN for the TapTap SDK (closed, not served): the SDK's JSON settings (unknown keys ignored, defaults written). */
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json

object TapJson {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
