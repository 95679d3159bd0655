package com.valmetro.mediaroom.tvx.ui.main.viewall

/**
 * Data object holding the filter query, sort query and package types
 */
data class QueryData(
    val filterQuery: String = "",
    val sortQuery: String = "",
    val packageTypes: List<String> = emptyList()
)
