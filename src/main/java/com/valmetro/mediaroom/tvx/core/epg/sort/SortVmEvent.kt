/*
 * Events the filter sheet's view model sends, carrying the applied label.
 */
package com.valmetro.mediaroom.tvx.core.epg.sort

sealed class SortVmEvent {
    data class FilterAppliedPosted(val selectedFilter: String) : SortVmEvent()
}
