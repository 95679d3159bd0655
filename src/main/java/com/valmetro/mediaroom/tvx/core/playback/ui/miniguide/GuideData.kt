/*
 * Pairs a program with its channel and the channel's position, using all three fields for
 * equality, hashing and text.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

class GuideData(
    val program: Container,
    val channel: Container,
    private val channelPosition: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuideData) return false

        if (program != other.program) return false
        if (channel != other.channel) return false
        // Including the position means the same program on the same channel at positions 2 and 5
        // counts as two different entries.
        if (channelPosition != other.channelPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, matching equals.
        var result = program.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + channelPosition
        return result
    }

    override fun toString(): String {
        return "GuideData(program=$program, channel=$channel, channelPosition=$channelPosition)"
    }

}
