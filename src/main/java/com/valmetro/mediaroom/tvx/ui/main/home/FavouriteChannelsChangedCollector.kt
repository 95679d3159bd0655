/*
 * Notifies the home view model that the user's favourite channels changed; the emitted container
 * list itself is not passed on.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.flow.FlowCollector

class FavouriteChannelsChangedCollector(private val model: HomeViewModel): FlowCollector<List<Container>> {
    override suspend fun emit(value: List<Container>) {
        model.onCurrentUserFavoritesChannelsChanged()
    }
}
