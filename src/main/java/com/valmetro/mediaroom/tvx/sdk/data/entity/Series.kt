/*
 * Serializable holder for two series identifiers, each left as an empty string when missing from
 * input.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Series {
    val uaId: String = ""
    val umId: String = ""
}
