/*
 * Two row kinds for a sectioned list: keyed section headers, and items carrying a query value.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

sealed class AdapterFilter {

    data class Section(
        val key: String,
        val filterName: String
    ) : AdapterFilter()

    data class SectionItem(
        val itemName: String,
        val filterQueryValue: String   // Actual filter query
    ) : AdapterFilter()
}
