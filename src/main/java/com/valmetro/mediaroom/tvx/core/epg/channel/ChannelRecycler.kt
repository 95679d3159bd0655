/*
 * A RecyclerView preset for the channel column: a vertical LinearLayoutManager, fixed size, no
 * overscroll effect and no item animations.
 */
package com.valmetro.mediaroom.tvx.core.epg.channel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChannelRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        setHasFixedSize(true)
        overScrollMode = OVER_SCROLL_NEVER
        layoutManager = LinearLayoutManager(context)
        // With no animator, rebound rows change in place without change animations.
        itemAnimator = null
    }
}
