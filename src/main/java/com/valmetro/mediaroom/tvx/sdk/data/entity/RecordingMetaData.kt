/*
 * Serializable recording metadata in which every property has a default (an empty string, zero or
 * an empty list), used when the input lacks that field.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordingMetaData {
    val uaId: String = ""
    val contentId: String = ""
    val programTitle: String = ""
    val longDescription: String = ""
    val pictureUrl: String = ""
    val channelId: String = ""
    val seriesId: String = ""
    val seriesTitle: String = ""
    /**
     * The setter is private, so code outside the class can only read the season and episode
     * numbers.
     */
    var seasonNumber: Int = 0
        private set
    var episodeNumber: Int = 0
        private set
    val originalAirDate: String = ""
    val rating: String = ""
    val genres: List<String> = emptyList()
    val uaGroupType: String = ""
}
