/*
 * While the lifecycle is at least the given state, it listens for sort events and reacts only to
 * FilterAppliedPosted. On that event it redraws every EPG adaptor, jumps to now and updates the
 * filter icon colour.
 */
package com.valmetro.mediaroom.tvx.core.epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.epg.sort.SortVmEvent
import kotlinx.coroutines.flow.Flow

/**
 * Refreshes the EPG and jumps to "now" whenever a sort filter has been applied.
 */
internal suspend inline fun EpgFragment.collectFilterAppliedEvents(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<SortVmEvent>,
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect { event ->
            if (event is SortVmEvent.FilterAppliedPosted) {
                // The adaptors are redrawn before the jump to now, so the scroll runs over the
                // newly sorted data.
                epgView.notifyAllAdaptors()
                epgView.onNowClicked()
                handleFilterIconColour()
            }
        }
    }
}
