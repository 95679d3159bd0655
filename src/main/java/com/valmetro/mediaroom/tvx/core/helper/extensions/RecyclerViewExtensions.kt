/*
 * Replaces a RecyclerView's item decorations with transparent dividers sized widthPx by heightPx,
 * which serve as spacing between items.
 */
package com.valmetro.mediaroom.tvx.core.helper.extensions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addDividers(widthPx: Int, heightPx: Int, addHorizontally: Boolean, addVertically: Boolean) {
    val divider = GradientDrawable()
    divider.setColor(Color.TRANSPARENT)
    divider.setSize(widthPx, heightPx)

    // Remove all current Item decorations.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }

    // Add back item decorations based on the horizontally and vertically flags.
    if (addHorizontally) {
        val itemDecorHorizontal = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        itemDecorHorizontal.setDrawable(divider)
        addItemDecoration(itemDecorHorizontal)
    }

    if (addVertically) {
        val itemDecorVertical = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecorVertical.setDrawable(divider)
        addItemDecoration(itemDecorVertical)
    }
}
