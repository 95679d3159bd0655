/*
 * Gives every grid position a span size of one, whatever the item.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.recyclerview.widget.GridLayoutManager

class FullSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
