/*
 * Picks the rating block for a details page from the content's nested extended metadata, or yields
 * null.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.RottenTomatoes
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel

internal object RottenTomatoesSelector {
    operator fun invoke(details: ContainerDetails): RottenTomatoesModel? {
        val original: RottenTomatoes = details.content.metadata.extendedMetadata.dlum.rt
        val isMovieOrSeries = details.content.isSeries() || details.content.isMovie()
        // Null when the rating data is empty or the content is neither a series nor a movie;
        // otherwise DetailsConverter maps it.
        return if(!original.isEmpty() && isMovieOrSeries) DetailsConverter.mapRottenTomatoes(original) else null
    }
}
