/*
 * Measures time elapsed on a monotonic clock since creation or since the previous call.
 */
package com.valmetro.mediaroom.tvx.core.utils

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@OptIn(ExperimentalTime::class)
class StartupTracker {
    private val timeSource = TimeSource.Monotonic
    private var initMark = timeSource.markNow()

    fun getStartupDuration(): Duration {
        val duration = timeSource.markNow() - initMark
        // Resetting the mark means each call returns only the time since the last call.
        initMark = timeSource.markNow()
        return duration
    }
}
