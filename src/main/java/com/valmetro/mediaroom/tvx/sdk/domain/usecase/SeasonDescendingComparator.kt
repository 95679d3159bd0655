/*
 * Sorts containers by metadata.season from highest to lowest by swapping compareValues arguments,
 * so null seasons come last.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlin.comparisons.compareValues

class SeasonDescendingComparator: Comparator<Container> {

    override fun compare(a: Container, b: Container): Int = compareValues(b.metadata.season, a.metadata.season)

}
