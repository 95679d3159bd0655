/*
 * Models the three content filters offered in the sort/filter sheet as a closed set of
 * serializable variants, each with display text, a mutable selection flag and a click action.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import java.io.Serializable

sealed interface FilterOption : Serializable {
    val title: String
    val subtitle: String
    val selected: Boolean
    /**
     * Each data class compares this lambda in equals, so two options with identical text and flag
     * differ when their action instances differ.
     */
    val action: (FilterOption) -> Unit

    data class All(
        override val title: String,
        override val subtitle: String,
        override var selected: Boolean,
        override val action: (FilterOption) -> Unit
    ) : FilterOption

    data class Movies(
        override val title: String,
        override val subtitle: String,
        override var selected: Boolean,
        override val action: (FilterOption) -> Unit
    ) : FilterOption

    data class TVShows(
        override val title: String,
        override val subtitle: String,
        override var selected: Boolean,
        override val action: (FilterOption) -> Unit
    ) : FilterOption
}
