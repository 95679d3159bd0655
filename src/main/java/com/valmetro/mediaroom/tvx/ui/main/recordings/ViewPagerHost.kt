/*
 * Declares one read-only Int position that each implementing host must supply.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

interface ViewPagerHost {
    val currentPosition: Int
}
