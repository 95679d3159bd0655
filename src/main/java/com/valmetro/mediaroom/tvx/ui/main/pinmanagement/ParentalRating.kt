/*
 * Models a fixed set of parental rating levels, each carrying a numeric rating plus localized
 * code, description, grouping title and summary text. The sealed base fixes the five shared
 * properties, and every level is a data class whose defaults come from the `sdk.forStrings`
 * lookups. Those lookups run each time a level is built with its default arguments, so an instance
 * holds whatever text was returned at that moment. Levels that share a `groupingTitle` and
 * `description` form one visible group while keeping distinct numbers and codes.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import com.valmetro.mediaroom.tvx.sdk.sdk
import java.io.Serializable

/**
 * Being sealed, a `when` over a `ParentalRating` can cover all fifteen levels without an `else`
 * branch. `Serializable` is inherited by every level, and all fields are `Int` or `String`, so an
 * instance can be put in a bundle or intent as-is.
 */
sealed class ParentalRating(
    open val rating: Int,
    open val definitionCode: String,
    open val definitionDescription: String,
    open val groupingTitle: String,
    open val description: String,
): Serializable {

    /**
     * Rating 99 is the highest number in the set. `definitionCode` and `description` read the same
     * string, and `definitionDescription` takes a literal default rather than a string lookup.
     */
    data class Unrated(
        override val rating: Int = 99,
        override val definitionCode: String =  sdk.forStrings.parental_unrated_ratings.get(),
        override val definitionDescription: String = "",
        override val groupingTitle: String = sdk.forStrings.parental_unrated.get(),
        override val description: String = sdk.forStrings.parental_unrated_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 80 is the only level with this grouping title. As with `Unrated`, its
     * `definitionCode` and `description` read the same string.
     */
    data class AdultXXX(
        override val rating: Int = 80,
        override val definitionCode: String = sdk.forStrings.parental_adult_xxx_ratings.get(),
        override val definitionDescription: String = sdk.forStrings.parental_adult_xxx_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_adult_xxx.get(),
        override val description: String = sdk.forStrings.parental_adult_xxx_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 65 shares both `groupingTitle` and `description` with `RestrictedAdult60`, so the two
     * differ only in number and definition texts. Data-class equality compares all five
     * properties, so two instances of this class built with defaults are equal only if each lookup
     * returned the same text both times.
     */
    data class RestrictedAdult65(
        override val rating: Int = 65,
        override val definitionCode: String = sdk.forStrings.parental_movie_r.get(),
        override val definitionDescription: String = sdk.forStrings.parental_movie_r_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_restricted_adult.get(),
        override val description: String = sdk.forStrings.parental_restricted_adult_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 60 is the lower of the two restricted-adult levels, five below `RestrictedAdult65`.
     */
    data class RestrictedAdult60(
        override val rating: Int = 60,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_a18.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_a18_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_restricted_adult.get(),
        override val description: String = sdk.forStrings.parental_restricted_adult_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 55 is paired with `IntendedForOlderAudience50` under one grouping title and
     * description.
     */
    data class IntendedForOlderAudience55(
        override val rating: Int = 55,
        override val definitionCode: String = sdk.forStrings.parental_movie_a18.get(),
        override val definitionDescription: String = sdk.forStrings.parental_movie_a18_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_intended_for_older_audience.get(),
        override val description: String = sdk.forStrings.parental_intended_for_older_audience_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 50 closes the older-audience group; the next level down, at 45, starts a new group.
     */
    data class IntendedForOlderAudience50(
        override val rating: Int = 50,
        override val definitionCode: String = sdk.forStrings.parental_rating_16.get(),
        override val definitionDescription: String = sdk.forStrings.parental_rating_16_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_intended_for_older_audience.get(),
        override val description: String = sdk.forStrings.parental_intended_for_older_audience_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 45 is the top of a three-level group (45, 40, 35) that shares one grouping title and
     * description.
     */
    data class NotRecommendedForAYoungerAudience45(
        override val rating: Int = 45,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_a14.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_a14_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_recommended_for_younger_audience.get(),
        override val description: String = sdk.forStrings.parental_not_recommended_for_younger_audience_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 40 sits between the other two levels of its group, each step being five.
     */
    data class NotRecommendedForAYoungerAudience40(
        override val rating: Int = 40,
        override val definitionCode: String = sdk.forStrings.parental_movie_a14.get(),
        override val definitionDescription: String = sdk.forStrings.parental_movie_a14_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_recommended_for_younger_audience.get(),
        override val description: String = sdk.forStrings.parental_not_recommended_for_younger_audience_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 35 is the lowest of the three not-recommended levels.
     */
    data class NotRecommendedForAYoungerAudience35(
        override val rating: Int = 35,
        override val definitionCode: String = sdk.forStrings.parental_rating_13.get(),
        override val definitionDescription: String = sdk.forStrings.parental_rating_13_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_recommended_for_younger_audience.get(),
        override val description: String = sdk.forStrings.parental_not_recommended_for_younger_audience_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 30 opens a second three-level group (30, 25, 20) with shared grouping title and
     * description.
     */
    data class NotSuitableForYoungChildren30(
        override val rating: Int = 30,
        override val definitionCode: String = sdk.forStrings.parental_rating_8.get(),
        override val definitionDescription: String = sdk.forStrings.parental_rating_8_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_suitable_for_young_children.get(),
        override val description: String = sdk.forStrings.parental_not_suitable_for_young_children_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 25 is the middle level of the young-children group.
     */
    data class NotSuitableForYoungChildren25(
        override val rating: Int = 25,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_c8.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_c8_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_suitable_for_young_children.get(),
        override val description: String = sdk.forStrings.parental_not_suitable_for_young_children_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 20 is the lowest level in the young-children group.
     */
    data class NotSuitableForYoungChildren20(
        override val rating: Int = 20,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_pg.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_pg_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_not_suitable_for_young_children.get(),
        override val description: String = sdk.forStrings.parental_not_suitable_for_young_children_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 10 is below `AllAges` at 15 even though this class is declared first, so any ordering
     * of levels must come from `rating`, not from declaration order. Its `definitionCode` and
     * `description` read the same string.
     */
    data class Children(
        override val rating: Int = 10,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_c.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_c_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_rating_children.get(),
        override val description: String = sdk.forStrings.parental_tvshow_c.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 15 is the only level in its grouping. Its default `description` reads a separate
     * string from its `definitionCode`.
     */
    data class AllAges(
        override val rating: Int = 15,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_g.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_g_desc.get(),
        override val groupingTitle: String = sdk.forStrings.parental_all_ages.get(),
        override val description: String = sdk.forStrings.parental_all_ages_ratings.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)

    /**
     * Rating 0 is the lowest number in the set. Its `definitionCode` and `description` read the
     * same string, and its grouping title comes from a key without the `parental_` prefix used by
     * every other level.
     */
    data class Exempt(
        override val rating: Int = 0,
        override val definitionCode: String = sdk.forStrings.parental_tvshow_e.get(),
        override val definitionDescription: String = sdk.forStrings.parental_tvshow_e_desc.get(),
        override val groupingTitle: String = sdk.forStrings.exempt.get(),
        override val description: String = sdk.forStrings.parental_tvshow_e.get(),
    ): ParentalRating(rating, definitionCode, definitionDescription, groupingTitle, description)
}
