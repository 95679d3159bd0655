package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlin.comparisons.compareValues

/** Orders by regional channel number, falling back to the channel id when no region matches. */
class FavouriteRowComparator<T> : Comparator<Container> {
    override fun compare(a: Container, b: Container): Int {
        val regionA = a.findFirstRegionWithRegionId()
        val regionB = b.findFirstRegionWithRegionId()
        // Keys are mixed: a container with no matching region compares by channel id against other
        // containers' regional numbers.
        return compareValues(
            if (regionA != null) regionA.regionalChannelNumber else a.findChannelId(),
            if (regionB != null) regionB.regionalChannelNumber else b.findChannelId()
        )
    }
}
