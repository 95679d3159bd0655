package com.valmetro.mediaroom.tvx.core.epg.rows

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowRecycler
import java.util.function.Consumer

/**
 * @brief This class is a recyclerView extension.
 * It stores rows of an epg.
 */
class RowsRecycler @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalGridView(context, attrs, defStyleAttr) {
    init {
        setHasFixedSize(true)
        overScrollMode = OVER_SCROLL_NEVER
        // Default vertical orientation: channels stack top to bottom, and each row scrolls
        // horizontally on its own.
        layoutManager = LinearLayoutManager(context)
        itemAnimator = null
    }

    /**
     * @brief Executes a code for all rows in adapter
     */
    fun forEachRowRecycler(callback: Consumer<RowRecycler>) {
        (0 until childCount).map {
            // Only attached children are visited, not every adapter row. Any child that is not a
            // RowRecycler throws ClassCastException.
            callback.accept((getChildAt(it) as RowRecycler))
        }
    }
}
