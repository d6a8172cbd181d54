/*
 * Holds release details for an update, decoded from snake_case serialized keys.
 */
package com.taptap.sdk.update.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode as zero or empty.
 */
@Serializable
data class ForceUpdateInfo(
    @SerialName("apk_id")
    val apkId: Int = 0,
    @SerialName("release_time")
    val releaseTime: Int = 0,
    @SerialName("version_code")
    val versionCode: Int = 0,
    @SerialName("version_name")
    val versionName: String = "",
    @SerialName("whats_new")
    val whatsNew: String = ""
)
