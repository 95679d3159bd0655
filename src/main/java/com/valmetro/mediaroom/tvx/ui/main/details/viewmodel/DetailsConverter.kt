/*
 * Converts SDK Container and ContainerDetails entities into the details screen's display models. A
 * StringsDelegate supplies localized labels, and the user's language or locale picks French or
 * default metadata fields. Every mapper is a function on a singleton that keeps no state of its
 * own. Besides their arguments, they read only the cached app configuration, through
 * isFullyWatched, which mapEpisodeUIItem calls to set the watched flag.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.repositories.details.UserRights
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.RottenTomatoes
import com.valmetro.mediaroom.tvx.sdk.data.entity.toSystemLocale
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormatted
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedDuration
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedOriginalAirDate
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModelImpl
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.SeasonDetails
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale

@StabilityInferred(parameters = 0)
object DetailsConverter {

    /**
     * An episode counts as watched when its first bookmark's resume offset, as a percentage of the
     * duration, reaches the configured threshold; resuming at 2700 of 3000 gives 90.0, which
     * counts if the threshold is 90 or less.
     */
    private fun isFullyWatched(item: Container): Boolean {
        val bookmark = item.findBookmarks().firstOrNull()
        val resumeFrom = bookmark?.startDeltaTime
        val duration = item.metadata.duration
        val bookmark_valid_before_percent = sdk.cache.configJson.value.app_properties.bookmark_valid_before_percent

        // A missing or non-positive offset, or a non-positive duration, returns false, so the
        // ratio never uses a zero duration.
        if (resumeFrom != null && resumeFrom > 0 && duration > 0) {
            // resume from bookmark is correctly loaded
            val watchedPercentage = resumeFrom.toDouble() / duration.toDouble() * 100.0
            return (watchedPercentage >= bookmark_valid_before_percent)
        }
        return false
    }

    /**
     * @param dateAndTime LocalDateTime object for episode
     * @param strings     StringsDelegate
     *
     * @return "Today" for current airdate
     * "Tomorrow" for tomorrow's date
     * Formatted date string for rest of days
     */
    fun getDate(dateAndTime: LocalDateTime, strings: StringsDelegate): String {
        var date = dateAndTime.getDateFormatted()
        val today = LocalDateTime.now(ZoneId.systemDefault())
        val tomorrow = LocalDateTime.now(ZoneId.systemDefault()).plusDays(1)
        // Both reference days use the device's default time zone and compare only the date part,
        // so any time later today still maps to the today string.
        date = if (dateAndTime.toLocalDate() == today.toLocalDate()) {
            strings.getString("today")
        } else if (dateAndTime.toLocalDate() == tomorrow.toLocalDate()) {
            strings.getString("tomorrow")
        } else {
            date
        }
        return date
    }

    /**
     * Genres come from the updated container and fall back to the original container's list only
     * when the updated one is empty.
     */
    fun getGenreList(updated: Container, original: Container, user: User): String {
        val genres = if (user.settings.language.isFrench()) {
            updated.metadata.extendedMetadata.dlum.displayGenresFra
        } else {
            updated.metadata.extendedMetadata.dlum.displayGenres
        }.ifEmpty {
            if (user.settings.language.isFrench()) {
                // use original asset (not updated)
                original.metadata.extendedMetadata.dlum.displayGenresFra
            } else {
                original.metadata.extendedMetadata.dlum.displayGenres
            }
        }

        // Each genre is lowercased and its first character title-cased, so "SCIENCE FICTION"
        // becomes "Science fiction", one genre per line.
        return genres.joinToString(separator = "\n") { genre ->
            genre.lowercase().replaceFirstChar { it.titlecase() }
        }
    }

    /**
     * Live content uses the metadata picture URL and other content iconicImage169; the resume
     * position comes from the first on-demand item's first bookmark, or -1 when there is none.
     */
    fun mapAssetDetailsModel(containerDetails: ContainerDetails, action: () -> Unit): AssetDetailsModel {
        return AssetDetailsModel(
            containerDetails.content.findTitle(),
            containerDetails.content.getSeasonAndEpisode(addSpaceAfterSeasonNumber = false),
            containerDetails.content.findUaType() == "EPISODE",
            if (containerDetails.content.isLive())
                containerDetails.content.metadata.pictureUrl
            else
                containerDetails.content.metadata.extendedMetadata.dlum.iconicImage169,
            containerDetails.onDemand.firstOrNull()?.findBookmarks()?.firstOrNull()?.startDeltaTime ?: -1,
            seriesTitleClickAction = action
        )
    }

    /**
     * Each flag is true when either source reports it, so a flag set only on the details content
     * still shows.
     */
    fun mapDetailsModel(container: Container, containerDetails: ContainerDetails): DetailsModelImpl {
        return DetailsModelImpl(
            container.metadata.extendedMetadata.hasCC || containerDetails.content.metadata.extendedMetadata.hasCC,
            container.metadata.extendedMetadata.hasDV || containerDetails.content.metadata.extendedMetadata.hasDV,
        )
    }

    fun mapDetailsSeason(season: Container, language: Language, strings: StringsDelegate): SeasonDetails {
        val seasonAutoGenerated = season.metadata.extendedMetadata.dlum.episode?.seasonAutoGenerated == true
        val seasonNumber = season.metadata.season
        val seasonText = if (seasonAutoGenerated) {
            when (language.toSystemLocale()) {
                Locale.CANADA_FRENCH ->
                    season.metadata.displaySeasonFra
                else ->
                    season.metadata.displaySeason
            }
        } else {
            "${strings.getString("season")} $seasonNumber"
        }
        val episodeCount = season.metadata.episodeCount
        // A count of exactly 1 takes the singular episode string; any other count, including 0,
        // takes the plural.
        val episodesCountText: String = "$seasonText - $episodeCount ${if (episodeCount == 1) strings.getString("episode") else strings.getString("episodes")}"
        return SeasonDetails(seasonNumber, episodesCountText, seasonAutoGenerated)
    }

    fun mapEpisodeUIItem(
        episode: Container,
        isLookback: Boolean, stringsRepository: StringsDelegate,
        detailClickAction: () -> Unit,
        imageClickAction: () -> Unit
    ): EpisodeItem {
        // Only an entitlement with a tech package grants WATCH, which shows the play icon and
        // sends image clicks to imageClickAction; otherwise image clicks go to detailClickAction.
        val userRights = if (episode.findEntitlement().hasTechPackage) UserRights.WATCH else UserRights.NONE
        val durationSeconds = episode.metadata.duration
        val resumeFrom = episode.findBookmarks().firstOrNull()?.startDeltaTime
        // Progress is the offset times 100 over the duration, so 1350 of 2700 gives 50; a missing
        // bookmark or non-positive duration gives 0.
        val episodeUIItem = EpisodeItem(
            episodeTitle = "${episode.getEpisodeNumberAndTitle().takeIf { it.isNotEmpty() } ?: episode.findTitle()} >",
            duration = episode.metadata.duration.toLong().getFormattedDuration("h", "min"),
            watched = isFullyWatched(episode),
            actionImage = if (userRights == UserRights.WATCH) R.drawable.ic_play_circle_cta else null,
            progress = resumeFrom?.takeIf { durationSeconds > 0 }?.let { (it * 100) / durationSeconds } ?: 0, //InPercentage
            airingDate =
            if (isLookback) {
                // Lookback is checked before on-now, so a lookback episode that is live still
                // shows the restart label rather than the on-now one.
                stringsRepository.getString("restart_live_tv")
            } else if (episode.isLiveNow()) {
                stringsRepository.getString("on_now")
            } else {
                episode.metadata.extendedMetadata.dlum.originalAirDate.getFormattedOriginalAirDate()
            },
            isOnNow = episode.isLiveNow(),
            isLookback = isLookback,
            imageUrl = episode.metadata.extendedMetadata.dlum.iconicImage169,
            detailClickAction = detailClickAction,
            imageClickAction = if (userRights == UserRights.WATCH) {
                imageClickAction
            } else {
                detailClickAction
            }
        )
        return episodeUIItem
    }

    /**
     * An empty rating sets the logo to 0, and an empty critic score sets its icon to 0. Scores
     * gain a percent sign, so "87" becomes "87%", and empty scores stay empty.
     */
    fun mapRottenTomatoes(rt: RottenTomatoes): RottenTomatoesModel {
        return RottenTomatoesModel(
            R.drawable.rt_logo.takeUnless { rt.isEmpty() } ?: 0,
            rt.fanImageDrawableId(),
            rt.fanScore.takeUnless { it.isEmpty() }?.let { "$it%" } ?: "",
            if (rt.criticScore.isEmpty()) 0 else rt.criticImageDrawableId(),
            rt.criticScore.takeUnless { it.isEmpty() }?.let { "$it%" } ?: "",
        )
    }
}
