/*
 * Builds display text and checks from a Container's metadata.
 */
package com.valmetro.mediaroom.tvx.sdk.helper.extensions

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

fun Container.getRatingYearGenresDurationString(language: Language): String {

    // French picks the French display genres; an empty list falls back to metadata.genres.
    var genres = if (language.isFrench())
        metadata.extendedMetadata.dlum.displayGenresFra
    else
        metadata.extendedMetadata.dlum.displayGenres
    if (genres.isEmpty())
        genres = metadata.genres


    val rating = metadata.extendedMetadata.dlum.rating
    val year = metadata.year
    // Uses only the first genre, lowercased and then capitalised, e.g. "ACTION DRAMA" becomes
    // "Action drama".
    val genre = genres.firstOrNull()
        ?.lowercase()
        ?.replaceFirstChar { it.titlecase() }
        ?: ""

    val data = mutableListOf(rating, year, genre)
    // Series get no duration; empty parts are dropped, so an empty rating with 6300 seconds gives
    // "2019 | Drama | 1h 45m".
    if (metadata.contentSubtype != "SERIES" && metadata.duration > 0) {
        data.add(metadata.duration.formattedDuration)
    }

    return data.filter { it.isNotEmpty() }.joinToString(" | ")
}

fun Container.hasEpisodeInfo(): Boolean {
    return findSeasonNumber() > 0 || findEpisodeNumber() > 0 || findEpisodeTitle().isNotBlank()
}
