/*
 * Serializable item reference holding a uri and a private type, both empty when absent from input.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RetrieveItems {
    val uri: String = ""
    private val type: String = ""
}
