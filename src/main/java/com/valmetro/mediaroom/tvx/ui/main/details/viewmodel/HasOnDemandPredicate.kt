/*
 * True when the on-demand item list holds at least one entry; empty gives false.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

internal object HasOnDemandPredicate : Function1<List<ValmetroListViewItem>, Boolean> {
    override fun invoke(items: List<ValmetroListViewItem>) = items.isNotEmpty()
}
