/*
 * True when the showtime list holds at least one entry; an empty list gives false.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

internal object HasSchedulePredicate : Function1<List<ShowtimeUiItem>, Boolean> {
    override fun invoke(items: List<ShowtimeUiItem>) = items.isNotEmpty()
}
