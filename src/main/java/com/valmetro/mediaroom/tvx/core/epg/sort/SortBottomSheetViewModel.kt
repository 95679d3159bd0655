/*
 * Backs the EPG filter bottom sheet with localized texts and the channel filter labels taken from
 * the injected EpgViewModel's ChannelsAndCategories. The label picked in the sheet stays pending
 * in dataState until apply. Cancel resets it to the committed filter. Apply sends a conflated
 * event, reports the label to analytics and passes it to EpgViewModel. The restart toggle is held
 * in filterState and changed only through onRestartCheckedChange.
 */
package com.valmetro.mediaroom.tvx.core.epg.sort

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SortBottomSheetViewModel(
    strings: StringsDelegate,
    private val navigationUseCases: NavigationUseCase,
) : ViewModel(), KoinComponent {
    private val epgViewModel: EpgViewModel by inject()

    /**
     * A conflated channel keeps only the latest unread event, so trySend never fails for lack of
     * room and replaces an older unread event instead of queuing it.
     */
    private val _vmEvents = Channel<SortVmEvent>(Channel.CONFLATED)
    val vmEvents: Flow<SortVmEvent> = _vmEvents.receiveAsFlow()

    private fun emitVmEvent(event: SortVmEvent) {
        _vmEvents.trySend(event)
    }

    /**
     * Captured once at construction, and cancel reads its selectedChannelFilter as the committed
     * label.
     */
    private val channelsAndCategories: ChannelsAndCategories = epgViewModel.channelsAndCategories

    /**
     * The pending selection starts out equal to the committed filter label.
     */
    val dataState: MutableState<DataState> = mutableStateOf(
        DataState(
            filterByText = strings.getString("filter_by"),
            restartAvailableText = strings.getString("restart_available"),
            channelsText = strings.getString("channels"),
            editFavChannelsText = strings.getString("edit_favourite_channels"),
            channelLabels = channelsAndCategories.channelFilters,
            selectedChannelLabel = channelsAndCategories.selectedChannelFilter,
        )
    )

    var filterState by mutableStateOf(
        FilterState()
    )

    val actionState by mutableStateOf(
        ActionState(
            cancelText = strings.getString("cancel"),
            applyText = strings.getString("apply"),
        )
    )

    fun onRestartCheckedChange(checked: Boolean) {
        filterState = filterState.copy(restartChecked = checked)
    }

    //region action buttons
    fun onCancelClick() {
        // Drops the pending choice by copying the committed label back into the sheet state.
        dataState.value =
            dataState.value.copy(selectedChannelLabel = channelsAndCategories.selectedChannelFilter)
    }

    fun onApplyClick() {
        // The label is read before launching, so the coroutine reports the label as of the click
        // even if the selection changes before the coroutine body runs.
        val appliedLabel = dataState.value.selectedChannelLabel
        viewModelScope.launch {
            // The event and analytics report the label chosen in the sheet.
            emitVmEvent(
                SortVmEvent.FilterAppliedPosted(
                    appliedLabel
                )
            )

            core.analyticsManager.newRelic.onEpgFilter(appliedLabel)
        }

        // Commits the pending label to the EPG view model directly rather than inside the launched
        // coroutine.
        epgViewModel.setCurrentChannelsAndPrograms(dataState.value.selectedChannelLabel)
    }
    //endregion

    //region filter
    fun onChannelSelected(string: String) {
        // Only labels present in the filter list are accepted. For example, a string not in
        // channelFilters leaves the pending selection unchanged.
        channelsAndCategories.channelFilters.firstOrNull { it == string }?.let {
            dataState.value = dataState.value.copy(selectedChannelLabel = it)
        }
    }

    /**
     * Leaves the sheet's state untouched and only forwards a navigation action for editing
     * favourite channels.
     */
    fun onEditFavChannelsClicked() {
        navigationUseCases.onActionChange(
            CoreViewModelAction.OnEditFavouriteChannelsClicked
        )
    }
    //endregion
}
