/*
 * Refreshes the home UI on each EPG snapshot; snapshots arriving while the favourite channel row
 * container is null cause no refresh.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgSnapshot
import kotlinx.coroutines.flow.FlowCollector

class EpgSnapshotCollector(private val model: HomeViewModel): FlowCollector<EpgSnapshot> {
    override suspend fun emit(value: EpgSnapshot) {
        if (model.favoriteChannelRowContainer != null) {
            model.updateUi()
        }
    }
}
