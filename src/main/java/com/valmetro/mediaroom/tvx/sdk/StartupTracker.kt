package com.valmetro.mediaroom.tvx.sdk

import kotlin.time.Duration
import kotlin.time.TimeSource

class StartupTracker {
    private val timeSource = TimeSource.Monotonic
    private var initMark = timeSource.markNow()
    /**
     * Returns the time since the previous read (or since construction), then restarts the mark.
     */
    val startupDuration: Duration
        get() { // time elapsed since the last mark
            val duration = timeSource.markNow() - initMark
            // set the current mark again for the next trackpoint
            initMark = timeSource.markNow()
            return duration
        }
}
