/* STAND-IN for the TapTap SDK (closed, not served): the download of an update. */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDownloadInfo(
    @SerialName("version_name")
    val versionName: String = "",
    @SerialName("url")
    var url: String = ""
)
