/*
 * Refreshes the live trays through the view model whenever invoked with time info.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo

class TimeInfoCollector(private val model: HomeViewModel) {
    suspend operator fun invoke(timeInfo: TimeInfo) {
        model.liveTraysRefresh()
    }
}
