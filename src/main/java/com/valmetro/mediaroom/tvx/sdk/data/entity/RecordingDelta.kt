/*
 * Pairs a start and stop time and derives their duration plus whole-unit values by dividing by
 * 1000.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

class RecordingDelta(val start: Long, val stop: Long) {
    val duration: Long = stop - start
    /**
     * Integer division truncates, so start 1500 and stop 4200 give duration 2700 and durationInSec
     * 2.
     */
    val durationInSec: Long = duration.div(1000)
    val startInSec: Long = start.div(1000)
    private val stopInSec: Long = stop.div(1000)

    /**
     * Equality and hashCode use only start and stop, because every other field is derived from
     * them.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other is RecordingDelta -> start == other.start && stop == other.stop
        else -> false
    }

    override fun hashCode(): Int {
        return (start.hashCode() * 31) + stop.hashCode()
    }

    override fun toString(): String {
        return "RecordingDelta(start=$start, stop=$stop)"
    }
}
