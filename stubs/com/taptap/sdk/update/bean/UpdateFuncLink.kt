/* STAND-IN for the TapTap SDK (closed, not served): an entry link of an update (no field of it is read). */
package com.taptap.sdk.update.bean

import kotlinx.serialization.Serializable

@Serializable
class UpdateFuncLink
