/*
 * Defines the ordered parental rating levels, each pairing a numeric rating with four display
 * texts: a definition code, a definition description, a description and a grouping title. Test's
 * texts are literals, and Unrated and AllowAll have an empty definitionDescription. Every other
 * text is fetched through the protected strings getter from sdk.forStrings each time it is read,
 * rather than being stored. Ratings rise from 0 to 100 in declaration order, with Unrated and
 * AllowAll both at 99. The companion of maps a stored number back to a constant and falls back to
 * Unrated.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk

enum class ParentalRating {

    /**
     * Lowest level, rating 0; its description reads the same resource as its definitionCode, as
     * Children's does too.
     */
    Exempt {

        override val rating = 0

        override val definitionCode: String
            get() = strings.parental_tvshow_e.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_e_desc.get()

        override val description: String
            get() = strings.parental_tvshow_e.get()

        override val groupingTitle: String
            get() = strings.exempt.get()
    },
    Children {

        override val rating = 10

        override val definitionCode: String
            get() = strings.parental_tvshow_c.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_c_desc.get()

        override val description: String
            get() = strings.parental_tvshow_c.get()

        override val groupingTitle: String
            get() = strings.parental_rating_children.get()
    },
    /**
     * Unlike Exempt and Children, description here comes from a different resource than
     * definitionCode.
     */
    AllAges {

        override val rating = 15

        override val definitionCode: String
            get() = strings.parental_tvshow_g.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_g_desc.get()

        override val description: String
            get() = strings.parental_all_ages_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_all_ages.get()
    },
    /**
     * Ratings 20, 25 and 30 share one description resource and one groupingTitle resource and
     * differ only in rating and definition texts, so anything keyed on groupingTitle sees them as
     * a single group.
     */
    NotSuitableForYoungChildren20 {

        override val rating = 20

        override val definitionCode: String
            get() = strings.parental_tvshow_pg.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_pg_desc.get()

        override val description: String
            get() = strings.parental_not_suitable_for_young_children_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_suitable_for_young_children.get()
    },
    NotSuitableForYoungChildren25 {

        override val rating = 25

        override val definitionCode: String
            get() = strings.parental_tvshow_c8.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_c8_desc.get()

        override val description: String
            get() = strings.parental_not_suitable_for_young_children_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_suitable_for_young_children.get()
    },
    NotSuitableForYoungChildren30 {

        override val rating = 30

        override val definitionCode: String
            get() = strings.parental_rating_8.get()

        override val definitionDescription: String
            get() = strings.parental_rating_8_desc.get()

        override val description: String
            get() = strings.parental_not_suitable_for_young_children_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_suitable_for_young_children.get()
    },
    /**
     * The same sharing holds for 35, 40 and 45: common description and groupingTitle, distinct
     * definition texts.
     */
    NotRecommendedForYoungerAudience35 {

        override val rating = 35

        override val definitionCode: String
            get() = strings.parental_rating_13.get()

        override val definitionDescription: String
            get() = strings.parental_rating_13_desc.get()

        override val description: String
            get() = strings.parental_not_recommended_for_younger_audience_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_recommended_for_younger_audience.get()
    },
    NotRecommendedForYoungerAudience40 {

        override val rating = 40

        override val definitionCode: String
            get() = strings.parental_movie_a14.get()

        override val definitionDescription: String
            get() = strings.parental_movie_a14_desc.get()

        override val description: String
            get() = strings.parental_not_recommended_for_younger_audience_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_recommended_for_younger_audience.get()
    },
    NotRecommendedForYoungerAudience45 {

        override val rating = 45

        override val definitionCode: String
            get() = strings.parental_tvshow_a14.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_a14_desc.get()

        override val description: String
            get() = strings.parental_not_recommended_for_younger_audience_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_not_recommended_for_younger_audience.get()
    },
    /**
     * 50 and 55 likewise share description and groupingTitle.
     */
    IntendedForOlderAudience50 {

        override val rating = 50

        override val definitionCode: String
            get() = strings.parental_rating_16.get()

        override val definitionDescription: String
            get() = strings.parental_rating_16_desc.get()

        override val description: String
            get() = strings.parental_intended_for_older_audience_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_intended_for_older_audience.get()
    },
    IntendedForOlderAudience55 {

        override val rating = 55

        override val definitionCode: String
            get() = strings.parental_movie_a18.get()

        override val definitionDescription: String
            get() = strings.parental_movie_a18_desc.get()

        override val description: String
            get() = strings.parental_intended_for_older_audience_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_intended_for_older_audience.get()
    },
    /**
     * 60 and 65 likewise share description and groupingTitle.
     */
    RestrictedAdult60 {

        override val rating = 60

        override val definitionCode: String
            get() = strings.parental_tvshow_a18.get()

        override val definitionDescription: String
            get() = strings.parental_tvshow_a18_desc.get()

        override val description: String
            get() = strings.parental_restricted_adult_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_restricted_adult.get()
    },
    RestrictedAdult65 {

        override val rating = 65

        override val definitionCode: String
            get() = strings.parental_movie_r.get()

        override val definitionDescription: String
            get() = strings.parental_movie_r_desc.get()

        override val description: String
            get() = strings.parental_restricted_adult_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_restricted_adult.get()
    },
    /**
     * Rating jumps from 65 to 80; definitionCode and description read the same resource.
     */
    AdultXxx {

        override val rating = 80

        override val definitionCode: String
            get() = strings.parental_adult_xxx_ratings.get()

        override val definitionDescription: String
            get() = strings.parental_adult_xxx_desc.get()

        override val description: String
            get() = strings.parental_adult_xxx_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_adult_xxx.get()
    },
    /**
     * Rating 99 is excluded from matching in of, so this constant is reached only through the
     * fallback; of(99) therefore still yields Unrated.
     */
    Unrated {

        override val rating = 99

        override val definitionCode: String
            get() = strings.parental_unrated_ratings.get()

        // A plain empty string instead of a resource lookup; AllowAll does the same.
        override val definitionDescription = ""

        override val description: String
            get() = strings.parental_unrated_ratings.get()

        override val groupingTitle: String
            get() = strings.parental_unrated.get()
    },
    /**
     * Shares rating 99 and the definitionCode resource with Unrated, so of can never return
     * AllowAll; only a direct reference to the constant reaches it.
     */
    AllowAll {

        override val rating = 99

        override val definitionCode: String
            get() = strings.parental_unrated_ratings.get()

        override val definitionDescription = ""

        override val description: String
            get() = strings.profiles_access_all.get()

        override val groupingTitle: String
            get() = strings.allow_all.get()
    },
    /**
     * Highest rating, 100, so of(100) returns this constant; all four texts are fixed literals, so
     * reading them never touches sdk.
     */
    Test {

        override val rating = 100

        override val definitionCode = "13+, 14A, 14+"

        override val definitionDescription = ""

        override val description = "13+, 14A, 14+"

        override val groupingTitle = "Not recommended for a younger audience"
    };

    /**
     * A getter, not a stored value, so each text getter goes through sdk.forStrings at the moment
     * it is read; being protected, it is reachable only from the enum and its constants.
     */
    protected val strings: Strings
        get() = sdk.forStrings

    /**
     * Several constants read the same resource for definitionCode and description, so the two
     * texts are not always distinct.
     */
    abstract val definitionCode: String

    abstract val definitionDescription: String

    abstract val description: String

    abstract val groupingTitle: String

    /**
     * Numeric level that of matches on; unique across constants except for the two at 99.
     */
    abstract val rating: Int

    companion object {

        /**
         * Returns the first constant in declaration order whose rating equals the argument,
         * skipping those at 99. For example, of(45) gives NotRecommendedForYoungerAudience45,
         * while of(42), of(99) or a negative number gives Unrated.
         */
        fun of(
            rating: Int
        ): ParentalRating {

            return values().find {

                // Comparing against Unrated.rating removes both constants at 99 from matching, so
                // this condition is the reason AllowAll can never be picked by number.
                it.rating != Unrated.rating && it.rating == rating
            } ?: Unrated
        }
    }
}
