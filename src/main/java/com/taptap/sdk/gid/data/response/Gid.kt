/*
 * Holds the single id string decoded from a serialized response.
 */
package com.taptap.sdk.gid.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Gid(
    @SerialName("id")
    val id: String,
)
