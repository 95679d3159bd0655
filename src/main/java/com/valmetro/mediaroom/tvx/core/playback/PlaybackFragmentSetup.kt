package com.valmetro.mediaroom.tvx.core.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.playback.databinding.PlaybackfragmentBinding
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import kotlinx.coroutines.flow.Flow

/**
 * The controls are read through binding but metadata through bind; both must point at the same
 * view.
 */
private suspend fun PlaybackFragment.collectPlayingAsset(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<PlayingAsset>, bind: PlaybackfragmentBinding): Unit = owner.repeatOnLifecycle(state) { flow.collect { asset ->
    binding?.playbackControls?.updateCastButtonState()
    val metadata = asset.assetMetadata
    // Non-live assets blank the channel fields: number 0 and an empty icon URL.
    if (asset.isLive)
        bind.metadata?.update(metadata.title, metadata.subtitle, metadata.channelNumber, metadata.channelIconUrl)
    else
        bind.metadata?.update(metadata.title, metadata.subtitle, 0, "")
}
}
