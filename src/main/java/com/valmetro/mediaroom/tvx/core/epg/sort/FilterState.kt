/*
 * Holds the filter sheet's restart toggle, which starts checked.
 */
package com.valmetro.mediaroom.tvx.core.epg.sort

data class FilterState(val restartChecked: Boolean = true)
