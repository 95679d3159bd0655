/*
 * Serializable label/value option. Every property defaults to empty, so absent keys decode as
 * empty strings.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    val label: String = "",
    val value: String = "",
    val label_FRA: String = ""
)
