/*
 * Contract for a single callback fired when sorting is requested.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

interface SortCallback {
    fun onSort()
}
