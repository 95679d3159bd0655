/*
 * Holds the subtitle, group titles and index-keyed rating definitions that KidsProfileDetails
 * renders.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

class KidsProfileInformation(
    val subTitle: String,
    val ratingGroupTitles: List<String>,
    val ratingDefinitions: Map<Int, List<RatingDefinition>>,
)
