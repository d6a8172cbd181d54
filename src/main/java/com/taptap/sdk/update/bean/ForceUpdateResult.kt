/*
 * Holds a forced-update response decoded with kotlinx.serialization, and every field has a
 * default, so missing JSON keys still decode. updateSessionId rewrites the three link fields in
 * place, so links read before that call still contain the placeholder.
 */
package com.taptap.sdk.update.bean

import com.taptap.sdk.update.internal.UpdateTracker
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Data class corresponding to the "ForceUpdateResult" JSON structure
@Serializable
data class ForceUpdateResult(
    @SerialName("latest_info")
    val forceUpdateInfo: ForceUpdateInfo = ForceUpdateInfo(), // 强更提示信息
    @SerialName("app_id")
    val appId: Int = 0,
    @SerialName("update_uri")
    var updateUri: String = "",
    @SerialName("update_url")
    var updateUrl: String = "",
    @SerialName("developer_name")
    val developerName: String = "", // 游戏开发商名称
    @SerialName("links")
    val links: MutableList<UpdateFuncLink> = mutableListOf(), // 对应的入口列表
    @SerialName("download")
    val download: UpdateDownloadInfo = UpdateDownloadInfo(),
    @SerialName("update_type")
    val updateType: Int = 0
) {
    // Developer name and version, fixed when the object is created
    val appInfo: String = "$developerName 版本号: ${download.versionName}"

    /**
     * Only the first call has any effect: once "{SID}" is replaced, later calls find no
     * placeholder, so a changed session id is never picked up.
     */
    fun updateSessionId() {
        val sessionId = UpdateTracker.sessionId
        updateUrl = updateUrl.replace("{SID}", sessionId, ignoreCase = true)
        updateUri = updateUri.replace("{SID}", sessionId, ignoreCase = true)
        // This changes the nested download object itself, so anyone else holding that object sees
        // the new url.
        download.url = download.url.replace("{SID}", sessionId, ignoreCase = true)
    }
}
