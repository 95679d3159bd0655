/*
 * Turns each emitted list of containers into a favourite call-to-action and posts it to the
 * details model's favouriteCta.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesCollector(private val model: DetailsViewModel) : FlowCollector<List<Container>> {
    override suspend fun emit(value: List<Container>) {
        model.favouriteCta.postValue(model.getFavouriteCta(model.findFavFromList(value)))
    }
}
