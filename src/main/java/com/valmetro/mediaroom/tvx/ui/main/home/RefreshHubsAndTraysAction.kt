/*
 * Delegates straight to the view model's live tray refresh, suspending until that call returns.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import kotlinx.coroutines.CoroutineScope

class RefreshHubsAndTraysAction(private val model: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
       model.liveTraysRefresh()
    }
}
