/*
 * Defines a closed set of actions as a sealed class, so a when over them can be exhaustive.
 * Parameterless actions are singleton objects, and the others are data classes carrying the
 * Containers, strings or ids each action needs, which gives them value equality.
 */
package com.valmetro.mediaroom.tvx.core

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

sealed class CoreViewModelAction {

    data class PerformPlayerPreChecksAndLaunch(
        val forContainer: Container,
        val recordingContainer: Container,
        val assetType: String
    ) :
        CoreViewModelAction()

    data class OpenChannelDetailBottomFragment(val container: Container) :
        CoreViewModelAction()

    data class OpenViewAll(val feedName: String, val actionUri: String) :
        CoreViewModelAction()

    data class OpenViewDetails(val contentItemContainer: Container, val channel: Container) :
        CoreViewModelAction()

    /**
     * The channel number defaults to 0 when OpenEpg is built without one.
     */
    data class OpenEpg(val jumppToChannelNumber: Int = 0) :
        CoreViewModelAction()

    data class OpenRecordingsTab(val recordingId: String?, val showScheduled: Boolean) :
        CoreViewModelAction()

    object OnEditFavouriteChannelsClicked :
        CoreViewModelAction()

    object OnEpgSortFilterClicked :
        CoreViewModelAction()

    data class OnEpgLiveProgramClicked(val contentItemContainer: Container) :
        CoreViewModelAction()

    data class OnEpgCellLongClicked(val program: Container, val channel: Container) :
        CoreViewModelAction()
}
