/*
 * Ties a flow of channel ids to the given lifecycle and turns each non-zero id into a channel
 * click on the EPG view model. It looks the id up among the channels the view model currently
 * holds.
 */
package com.valmetro.mediaroom.tvx.core.epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Opens the channel matching each emitted channel id; 0 means no channel.
 */
internal suspend inline fun EpgFragment.collectChannelClicks(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Int>,
) {
    // This suspends until the lifecycle is destroyed, cancelling the collection below the given
    // state and restarting it on return.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect { channelId ->
            if (channelId != 0) {
                val container = epgViewModel.channelsAndCategories.currentChannels
                    .find { it.findChannelId() == channelId }
                // An id that matches none of the current channels is dropped silently; with
                // duplicates, find returns the first match.
                if (container != null) {
                    epgViewModel.onEpgChannelClick(container)
                }
            }
        }
    }
}
