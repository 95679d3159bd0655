/*
 * Routes each EPG view-model event, while the lifecycle is at least the given state, to one of two
 * places: the fragment's own date or time filter, or the core use case as a message dialog or a
 * CoreViewModelAction. Navigation such as sort, channel details, live program and view details is
 * never handled here. It is forwarded as an action so the core use case decides what opens.
 */
package com.valmetro.mediaroom.tvx.core.epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.flow.Flow

/**
 * Dispatches EPG view-model events to the fragment or the core use case.
 */
internal suspend inline fun EpgFragment.collectEpgVmEvents(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<EpgViewModel.EpgVmEvent>,
) {
    // The collection is cancelled whenever the lifecycle falls below minActiveState, and it starts
    // again when the state is reached once more.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        // Object events are compared with == and events that carry data are matched with is. Any
        // event type not listed falls through all branches and is ignored.
        flow.collect { event ->
            if (event == EpgViewModel.EpgVmEvent.OpenDateFilter) {
                openDateFilter()
            } else if (event == EpgViewModel.EpgVmEvent.OpenTimeFilter) {
                openTimeFilter()
            } else if (event is EpgViewModel.EpgVmEvent.PostMessage) {
                // If the fragment has no context, for example while detached, the message is
                // skipped instead of shown.
                context?.let {
                    // The dialog gets a single positive button whose title is the SDK's localized
                    // close string. Clicking it calls destroy on the value the button callback
                    // receives.
                    coreUseCase.message(
                        activityContext = it,
                        message = event.message,
                        positiveButtonProperties = MessageDialogFragment.ButtonProperties(
                            title = sdk.forStrings.close.get(),
                            onClicked = {
                                it.destroy()
                            },
                        ),
                    )
                }
            } else if (event == EpgViewModel.EpgVmEvent.OpenSortFilter) {
                // The sort filter is not opened here; the request goes to the core use case as an
                // action.
                coreUseCase.onActionChange(CoreViewModelAction.OnEpgSortFilterClicked)
            } else if (event is EpgViewModel.EpgVmEvent.OpenChannelDetails) {
                coreUseCase.onActionChange(
                    newAction = CoreViewModelAction.OpenChannelDetailBottomFragment(
                        container = event.container,
                    ),
                )
            } else if (event is EpgViewModel.EpgVmEvent.OnEpgLiveProgramClicked) {
                coreUseCase.onActionChange(
                    newAction = CoreViewModelAction.OnEpgLiveProgramClicked(
                        contentItemContainer = event.contentItemContainer,
                    ),
                )
            } else if (event is EpgViewModel.EpgVmEvent.OpenViewDetails) {
                // Unlike the other forwarded actions, this one carries both the content item and
                // its channel.
                coreUseCase.onActionChange(
                    newAction = CoreViewModelAction.OpenViewDetails(
                        contentItemContainer = event.contentItemContainer,
                        channel = event.channel,
                    ),
                )
            }
        }
    }
}
