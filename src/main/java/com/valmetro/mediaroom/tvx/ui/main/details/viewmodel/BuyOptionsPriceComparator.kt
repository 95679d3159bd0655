/*
 * Orders commercial packages by ascending non-recurring price; despite the generic T, every
 * compared item must be a CommercialPackage.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage

class BuyOptionsPriceComparator<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as CommercialPackage).notRecurring.price,
            (o2 as CommercialPackage).notRecurring.price
        )
    }

}
