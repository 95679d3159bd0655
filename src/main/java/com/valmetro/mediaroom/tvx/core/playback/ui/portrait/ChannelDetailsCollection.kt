package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into a [ChannelDetailsCollector] whenever [owner] is at least in [state].
 */
public suspend fun collectChannelDetails(
    `owner`: LifecycleOwner,
    `state`: Lifecycle.State,
    `flow`: Flow<Any>,
    `fragment`: ChannelDetailsFragment,
) {
  // Collection stops when the owner drops below state and restarts from the beginning when it
  // returns.
  `owner`.repeatOnLifecycle(state = `state`) {
      `flow`.collect(ChannelDetailsCollector(this, `fragment`))
  }
}
