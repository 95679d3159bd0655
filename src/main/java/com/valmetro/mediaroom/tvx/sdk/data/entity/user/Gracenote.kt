/*
 * Serializable holder of one string id, empty when absent from input.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.Serializable

@Serializable
class Gracenote {
    val tmsId: String = ""
}
