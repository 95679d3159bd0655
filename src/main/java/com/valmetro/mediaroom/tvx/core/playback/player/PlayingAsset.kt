/*
 * Holds the asset being played and its playback options as a serializable value. Only the
 * constructor properties are serialized; the metadata and the live, recording and trailer flags
 * are getters recomputed from forContainer on every read.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.core.playback.model.AssetCastData
import com.valmetro.mediaroom.tvx.core.playback.model.AssetMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import kotlinx.serialization.Serializable

@Serializable
class PlayingAsset(
    val forContainer: Container,
    val epgProgram: Container = Container(),
    val assetType: String = "",
    val loadingImageUrl: String = "",
    val assetData: AssetCastData = AssetCastData(),
    val trickPlayRestrictions: TrickPlayRestrictions = TrickPlayRestrictions.NONE,
    val castRestriction: CastRestrictions = CastRestrictions.NONE,
    val isRestart: Boolean = false,
) {

    val assetMetadata: AssetMetadata
        get() = AssetMetadata.Builder().container(forContainer).program(epgProgram).build(isLive)

    /**
     * True if either container check holds, so content that is live now counts even when isLive()
     * is false.
     */
    val isLive: Boolean get() = forContainer.isLive() || forContainer.isLiveNow()

    val isRecording: Boolean get() = forContainer.findContentType().equals("RECORDING", true)

    /**
     * Case-sensitive, unlike the recording check.
     */
    val isTrailer: Boolean get() = assetType == "TRAILER"

}
