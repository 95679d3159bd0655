/*
 * Contract for a single callback fired when filtering is requested.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

interface FilterCallback {
    fun onFilter()
}
