/*
 * Maps a Container onto cast data: it works out the playback duration, picks cast restrictions and
 * builds AssetCastData. Each empty id or type argument is filled from the container itself, and an
 * empty asset type defaults to MASTER. Trick-play restrictions come from the caller when given,
 * otherwise from the blocked flags in extended metadata.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.valmetro.mediaroom.tvx.core.playback.model.AssetCastData
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ExtendedMetadata
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.data.entity.getDelta
import java.util.concurrent.TimeUnit

internal fun Container.calculateDurationMs(): Long {
    // Live items with both airing times above zero use their difference, e.g. start 1,000 and end
    // 3,601,000 give 3,600,000. A live item missing either time falls through to the later
    // branches. Other content converts metadata.duration from seconds, e.g. 1800 gives 1,800,000.
    return when {
        (this.isLive()) && (metadata.airingStartTime > 0) && (metadata.airingEndTime > 0) ->
            metadata.airingEndTime - metadata.airingStartTime

        // The match ignores case, so "recording" also takes the delta's duration.
        this.findContentType().equals("RECORDING", true) ->
            this.getDelta().duration
        else ->
            TimeUnit.SECONDS.toMillis(this.metadata.duration.toLong())
    }
}

fun Container.getCastRestrictions(
    assetType: String = "MASTER"
): CastRestrictions {
    // Non-live content searches the container's assets, or the entitlement's assets when that list
    // is empty. The first asset of the requested type supplies the restrictions, and NONE is
    // returned when nothing matches or the chain hits null.
    return if (!this.isLive()) {
        (this.assets.ifEmpty { findEntitlement().assets })
            .firstOrNull { asset ->
                asset.assetType == assetType
            }?.extendedMetadata?.castRestrictions ?: CastRestrictions.NONE
    } else {
        this.metadata.extendedMetadata.castRestrictions
    }
}

/**
 * Convert Container to AssetCastData
 */
fun Container.toAssetCastData(
    assetId: String,
    assetType: String,
    contentId: String,
    contentType: String,
    trickPlayRestrictions: TrickPlayRestrictions?
) = AssetCastData(
    assetId = assetId.ifEmpty {
        // The search uses the same MASTER default as assetType below; with no matching asset the
        // id falls back to empty.
        this.findAssets().firstOrNull {
            it.assetType == assetType.ifEmpty { "MASTER" }
        }?.assetId ?: ""
    },
    assetType = assetType.ifEmpty { "MASTER" },
    contentId = contentId.ifEmpty {
        findContentId()
    },
    contentType = contentType.ifEmpty {
        this.findContentType()
    },
    durationMillis = this.calculateDurationMs(),
    uaId = this.findUaid(),
    uaSeriesId = this.findUaSeriesId(),
    title = this.findTitle(),
    // EPG Data
    subtitle = this.getSeasonAndEpisode(addSpaceAfterSeasonNumber = true, addColonAfterEpisodeNumber = false),
    seasonNumber = this.findSeasonNumber(),
    episodeNumber = this.findEpisodeNumber(),
    image169Url = this.imageUrl("16x9_ICONIC").ifEmpty {
        // Falls back from 16x9_ICONIC to 16x9, then to the metadata picture URL.
        this.imageUrl("16x9")
    }.ifEmpty { this.metadata.pictureUrl },
    image23Url = this.image23Url,
    pcLevel = ParentalRating.of(this.metadata.pcLevel).definitionCode,
    uaGroupType = this.metadata.extendedMetadata.dlum.uaGroupType,
    channelId = this.findChannelId(),
    channelNumber = (this.findFirstRegionWithRegionId()?.regionalChannelNumber
        ?: this.findChannelId()),
    channelLogoUrl = this.imageUrl("CHANNEL"),
    trickPlayRestrictions = trickPlayRestrictions ?: this.metadata.extendedMetadata.toTrickPlayRestrictions(),
    airingStartTimeMillis = this.metadata.airingStartTime,
    externalId = this.metadata.externalId,
    startDeltaTimeMillis = this.metadata.startDeltaTime,
    stopDeltaTimeMillis = this.metadata.stopDeltaTime,
)

internal fun ExtendedMetadata.toTrickPlayRestrictions(): TrickPlayRestrictions {
    // Both flags together must be checked first, or the single-flag branches would return FFWD for
    // that case.
    return if (fwdBlocked && rwdBlocked) {
        TrickPlayRestrictions.ALL
    } else if (fwdBlocked) {
        TrickPlayRestrictions.FFWD
    } else if (rwdBlocked) {
        TrickPlayRestrictions.RWD
    } else {
        TrickPlayRestrictions.NONE
    }
}
