/*
 * Holds extended metadata for a content item, decoded from JSON with kotlinx.serialization. Every
 * property has a default, so missing keys become empty strings, empty lists or default nested
 * objects. Only rating, contentType and uaId can be changed after decoding, each through its own
 * update method. displayGenres is rebuilt from the raw JSON element on every read.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Gracenote
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

@Serializable
class ExtendedMetadataDlum {
    private val sortTitle: String = ""
    val originalAudioLanguage: String = ""
    val umId: String = ""
    val originalAirDate: String = ""
    val image23: String = ""
    val iconicImage23: String = ""
    val image34: String = ""
    val iconicImage43: String = ""
    val image169: String = ""
    val iconicImage169: String = ""
    val rt: RottenTomatoes = RottenTomatoes()
    // Changed only through updateRating().
    var rating: String = ""
        private set
    private val ratingQuebec: String = ""
    private val ratingTv: String = ""
    private val ratingMovie: String = ""
    val people: List<Person> = emptyList()
    private val warnings: List<String> = emptyList()
    private val warningsFra: List<String> = emptyList()
    // Changed only through updateContentType().
    var contentType: String = ""
        private set

    // The service sends displayGenres either as a single string or as an array.
    @SerialName("displayGenres")
    private val _displayGenres: JsonElement = JsonArray(emptyList())

    /**
     * A primitive "Drama" gives ["Drama"]. The array ["Drama", 3, {}] gives ["Drama", "3"],
     * because non-primitive entries turn into "" and empty strings are filtered out.
     */
    val displayGenres: List<String> get() = when (val element = _displayGenres) {
        is JsonPrimitive -> listOf(element.content)
        is JsonArray -> element.map { 
            if (it is JsonPrimitive) it.content else ""
        }.filter { it.isNotEmpty() }
        else -> emptyList()
    }
    val displayGenresFra: List<String> = emptyList()
    val languageCode: String = ""
    private val defaultLanguage: String = ""
    // Changed only through updateUaId().
    var uaId: String = ""
        private set
    val uaGroupId: String = ""
    val uaGroupType: String = ""
    val series: Series = Series()
    /**
     * Stays null unless the decoded JSON supplies it, since no method here sets it.
     */
    var episode: EpisodeInfo? = null
        private set
    val gracenote: Gracenote = Gracenote()

    fun updateContentType(newContentType: String) { contentType = newContentType }
    fun updateRating(rating: String) { this.rating = rating }

    fun updateUaId(newUaId: String) { uaId = newUaId }
}
