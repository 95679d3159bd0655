/*
 * Builds the Cast sender's metadata for a program. updateMetadataWithProgram copies an existing
 * CastMediaMetadata and replaces its subtitle, title, timing, rating, artwork and analytics with
 * values from a Container. The subtitle may instead come from the EPG snapshot in the injected
 * EpgRepository, looked up by the channelId already in the metadata. The analytics field is a JSON
 * string: it is parsed, extended with Conviva, C3 and Adobe-style keys from the same Container,
 * and serialized back. Keys already present that are not overwritten are kept.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import android.text.TextUtils

import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.core.analytics.formatForAdobe
import com.valmetro.mediaroom.tvx.core.analytics.selectShowType
import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.CastWebImage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Asset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository

import java.util.Locale

import org.json.JSONObject

@Instrumented
internal class CastMediaMetadataMapperImpl(
    private val epgRepository: EpgRepository,
) : CastMediaMetadataMapper {
    /**
     * Picks a program for the subtitle in two steps, then fills every other field from program
     * itself, never from the EPG result.
     */
    override fun updateMetadataWithProgram(
        metadata: CastMediaMetadata,
        program: Container,
    ): CastMediaMetadata {
        // The program is used directly when it is not an episode (episode number 0) or already has
        // an episode title. For example, episode 3 with a blank title falls through to the lookup
        // below.
        var currentProgram: Container? =
            program.takeIf {
                it.findEpisodeNumber() == 0 || !it.findEpisodeTitle().isNullOrBlank()
            }
        // Episode title missing: look the program up in the EPG snapshot instead
        if (currentProgram == null) {
            currentProgram = epgRepository.findProgramInEpgSnapshot(metadata.channelId, program)
            // This is also true when the lookup returned null. Either way currentProgram ends up
            // null, and orEmpty makes the subtitle an empty string.
            if (currentProgram?.findEpisodeTitle().isNullOrBlank()) {
                currentProgram = null
            }
        }
        // Images are added 16x9 first, then 2x3, at most one of each. The ICONIC variant wins and
        // the plain one is the fallback, and a pair whose URLs are both empty adds nothing, so the
        // list holds zero, one or two entries.
        return metadata.copy(
            subtitle = currentProgram?.getSeasonAndEpisode(true, false).orEmpty(),
            title = program.findTitle(),
            sectionDuration = program.calculateDurationMs(),
            sectionStartAbsoluteTime = program.metadata.airingStartTime,
            pcRating = ParentalRating.of(program.metadata.pcLevel).definitionCode,
            images =
                buildList {
                    (
                        program.imageUrl("16x9_ICONIC").takeIf { it.isNotEmpty() }
                            ?: program.imageUrl("16x9").takeIf { it.isNotEmpty() }
                    )?.also { add(CastWebImage(url = it)) }

                    (
                        program.imageUrl("2x3_ICONIC").takeIf { it.isNotEmpty() }
                            ?: program.imageUrl("2x3").takeIf { it.isNotEmpty() }
                    )?.also { add(CastWebImage(url = it)) }
                },
            analyticsData = updateAnalyticsMetadataFromContainer(metadata.analyticsData, program),
        )
    }

    /**
     * org.json parses strMetadata, so a blank or malformed string throws JSONException out to the
     * caller. JSONObject.put replaces any earlier value under the same key, so later writes win
     * over earlier ones and over keys already present.
     */
    private fun updateAnalyticsMetadataFromContainer(
        strMetadata: String,
        container: Container,
    ): String {
        val metadata = JSONObject(strMetadata)
        val contentType = if (container.isLive()) "linear" else "vod"
        val genres = container.findGenres()
        val chanId = container.findChannelId()
        // A Container with no assets gets a default Asset, so the subtype check needs no null
        // handling. firstAsset below keeps the null so that a.media.format can be skipped.
        val cntAsset = container.findAssets().getOrNull(0) ?: Asset()
        // Live always wins. Otherwise a positive rental end date or buy rights give tvod, and
        // everything else is svod. For example, rentalEndDate 0 with rights buy gives tvod.
        val contentSubType =
            if (container.isLive()) {
                "live"
            } else if (cntAsset.rentalEndDate > 0L || cntAsset.rights == "buy") {
                "tvod"
            } else {
                "svod"
            }
        val showType = selectShowType(container, false)
        val firstAsset = container.findAssets().getOrNull(0)
        // showTitle and friendlyName resolve the same way: the episode title when present,
        // otherwise the program title.
        val showTitle =
            if (TextUtils.isEmpty(container.findEpisodeTitle())) {
                container.findTitle()
            } else {
                container.findEpisodeTitle()
            }
        val friendlyName =
            if (TextUtils.isEmpty(container.findEpisodeTitle())) {
                container.findTitle()
            } else {
                container.findEpisodeTitle()
            }
        return metadata.apply {
            put("Conviva.assetName", container.findTitle())
            put("Conviva.isLive", container.isLive())
            put("Conviva.duration", container.metadata.duration)

            // C3
            put("c3.cm.contentType", contentType)
            put("c3.cm.channel", if (container.isLive()) "Channel ${container.findFirstRegionWithRegionId()?.regionalChannelNumber} ${container.channel.channelName}" else "NA")
            put("c3.cm.categoryType", container.findUaGroupType())
            put("c3.cm.id", container.findUaid())
            put("c3.cm.seriesName", container.findTitle())
            put("c3.cm.seasonNumber", container.metadata.season)
            put("c3.cm.showTitle", container.findEpisodeTitle())
            put("c3.cm.episodeNumber", container.findEpisodeNumber())
            // Channel ids below 1, such as 0, are reported as NA.
            put("channelId", if (chanId >= 1) chanId else "NA")
            put(
                "contentSubtype",
                contentSubType,
            )
            put("tamsId", container.metadata.externalId)
            put("tmsId", container.metadata.extendedMetadata.dlum.gracenote.tmsId)
            put("universalMetadataId", container.metadata.extendedMetadata.dlum.umId)
            put("showType", showType)
            put("playBackMode", if (container.isLive()) "LIVE_PLAYER" else "VOD_PLAYER")
            // Without genres the two C3 genre keys are left out, but a.media.genre below is still
            // written from the empty joined string.
            if (genres.isNotEmpty()) {
                put("c3.cm.genreList", genres.joinToString(","))
                put("c3.cm.genre", genres[0])
            }

            if (firstAsset != null) {
                put("a.media.format", firstAsset.videoType.formatForAdobe())
            }

            put("a.media.asset", container.metadata.extendedMetadata.dlum.umId.formatForAdobe())
            put("a.media.rating", container.metadata.extendedMetadata.dlum.rating.formatForAdobe())
            put("a.media.genre", genres.joinToString(",").formatForAdobe())
            put("a.media.type", showType.formatForAdobe())
            put("a.media.network", container.findChannelName().formatForAdobe())
            put("a.media.show", showTitle.formatForAdobe())
            put("a.media.airDate", container.metadata.extendedMetadata.dlum.originalAirDate.formatForAdobe())
            put("aa.seasonuaId", container.metadata.extendedMetadata.dlum.series.uaId.formatForAdobe())
            put("aa.seriesumId", container.metadata.extendedMetadata.dlum.series.umId.formatForAdobe())
            put("aa.dlumContentId", container.metadata.contentId.formatForAdobe())
            put("aa.video.language", container.metadata.extendedMetadata.dlum.originalAudioLanguage.formatForAdobe())
            put("aa.tmsId", container.metadata.extendedMetadata.dlum.gracenote.tmsId.formatForAdobe())
            put("aa.tamsid", container.metadata.externalId.formatForAdobe())
            put("aa.uaId", container.metadata.extendedMetadata.dlum.uaId.formatForAdobe())
            put("a.media.type", showType.formatForAdobe())
            put("a.media.streamType", "Video".lowercase(Locale.ROOT).formatForAdobe())
            put("a.contentType", contentType.formatForAdobe())
            put("aa.contentType", contentSubType.formatForAdobe())
            put("a.media.friendlyName", friendlyName.formatForAdobe())
            put("aa.video.description", container.metadata.longDescription.formatForAdobe())
            put(
                "aa.programId",
                container.metadata.extendedMetadata.epg.mediaroom.programId
                    .formatForAdobe(),
            )
            // The second field holds the formatted umId, then eVar6 carries the raw metadata title
            // and eVar7 the unformatted show type.
            put(
                "&&products",
                ";${container.metadata.extendedMetadata.dlum.umId.formatForAdobe()};;;;eVar6=${container.metadata.title}|eVar7=${showType}",
            )
            put(
                "aa.channelId",
                container.metadata.extendedMetadata.epg.mediaroom.channelId
                    .formatForAdobe(),
            )
            // This overwrites the a.media.show value set above, so the stored show is the metadata
            // title, not showTitle. a.media.asset and a.media.type are likewise written twice with
            // the same values.
            put(
                "a.media.show",
                container.metadata.title.formatForAdobe(),
            )
            put(
                "a.media.asset",
                container.metadata.extendedMetadata.dlum.umId
                    .formatForAdobe(),
            )
            // Season and episode are added only for the TVSHOW group type. A season whose string
            // form is empty is sent as 0.
            if (container.findUaGroupType() == "TVSHOW") {
                put(
                    "a.media.season",
                    container.metadata.season
                        .toString()
                        .ifEmpty { "0" }
                        .formatForAdobe(),
                )
                put(
                    "a.media.episode",
                    container.findEpisodeNumber().toString().formatForAdobe(),
                )
            }
        }.toString()
    }
}
