/*
 * Builds the text and channel details shown for a playing asset from a container and, for live
 * playback, a program. The Builder collects both, and build(isLive) takes the title, subtitle and
 * rating line from the program when live and from the container otherwise. The channel icon,
 * number and description always come from the container. Any missing value becomes an empty string
 * or 0.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import androidx.compose.runtime.internal.StabilityInferred

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getRatingYearGenresDurationString

@StabilityInferred(parameters = 0)
data class AssetMetadata(
    val title: String,
    val subtitle: String,
    val ratingAndTime: String,
    val description: String,
    val channelNumber: Int,
    val channelIconUrl: String
) {
    class Builder {
        private var container: Container? = null
        private var program: Container? = null
        /**
         * Read once when the Builder is created, so a later language change is not seen by build.
         */
        private val user = sdk.cache.user.value

        fun container(container: Container) = apply {
            this.container = container
        }

        fun program(program: Container) = apply {
            this.program = program
        }

        fun build(isLive: Boolean): AssetMetadata {
            var title = container?.findTitle()
            var subTitle = container?.getSeasonAndEpisode(true, false)

            // When live and no program was set, the title and subtitle end up empty even if the
            // container has them.
            if (isLive) {
                title = program?.findTitle()
                subTitle = program?.getSeasonAndEpisode(true, false)
            }

            val channelIconUrl = container?.imageUrl("CHANNEL", 72)
            val region = container?.findFirstRegionWithRegionId()
            // A regional channel number takes precedence over the container's channel id.
            val channelNumber = if (region != null) {
                region.regionalChannelNumber
            } else {
                container?.findChannelId()
            }
            val ratingAndMeta = if (isLive) {
                program?.getRatingYearGenresDurationString(user.settings.language)

            } else {
                container?.getRatingYearGenresDurationString(user.settings.language)
            }

            return AssetMetadata(
                title = title ?: "",
                subtitle = subTitle ?: "",
                ratingAndTime = ratingAndMeta ?: "",
                description = container?.metadata?.longDescription ?: "",
                channelNumber = channelNumber ?: 0,
                channelIconUrl = channelIconUrl ?: ""
            )
        }
    }
}
