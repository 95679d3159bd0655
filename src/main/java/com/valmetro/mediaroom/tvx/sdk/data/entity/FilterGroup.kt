/*
 * Serializable keyed group of Filter values with a label and a label_FRA; any field absent from
 * the input decodes to its empty default.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class FilterGroup(
    val key: String = "",
    val label: String = "",
    val label_FRA: String = "",
    val values: List<Filter> = emptyList()
)
