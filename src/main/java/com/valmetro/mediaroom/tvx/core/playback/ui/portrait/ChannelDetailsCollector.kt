package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the metadata of each emitted [PlayingAsset] in the binding of [ChannelDetailsFragment].
 */
public class ChannelDetailsCollector(
    private val `this`: CoroutineScope,
    private val fragment: ChannelDetailsFragment,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
      // Unchecked cast: any other emitted type throws ClassCastException and ends the collection.
      val asset: PlayingAsset = value as PlayingAsset
      fragment.binding.setMetadata(asset.assetMetadata)
  }
}
