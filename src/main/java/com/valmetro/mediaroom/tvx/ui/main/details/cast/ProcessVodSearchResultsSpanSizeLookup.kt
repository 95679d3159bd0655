/*
 * Gives every grid position a span of one, so each item fills exactly one column.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.cast

import androidx.recyclerview.widget.GridLayoutManager

class ProcessVodSearchResultsSpanSizeLookup  : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
