package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import androidx.recyclerview.widget.DiffUtil

/**
 * The same card is the same program on the same channel; its contents are the same when all of
 * GuideData's fields are equal.
 */
class GuideDataDiff : DiffUtil.ItemCallback<GuideData>() {
    override fun areItemsTheSame(oldItem: GuideData, newItem: GuideData): Boolean =
        oldItem.program.findContentId() == newItem.program.findContentId() &&
            oldItem.channel.findContentId() == newItem.channel.findContentId()

    override fun areContentsTheSame(oldItem: GuideData, newItem: GuideData): Boolean = oldItem == newItem
}
