package com.valmetro.mediaroom.tvx.sdk.domain.usecase

/**
 * A simple thread-unsafe flag to avoid multiple running API calls; a running state expires after the timeout
 */
class ApiCallRunning(
    private val timeoutMills: Long = 2_000
) {
    private var running: Boolean = false
    private var startedMills: Long = 0L

    fun isRunning(): Boolean {
        // A flag left set longer than timeoutMills reads as not running, e.g. 2,001 ms after start
        // with the default.
        return if (running && (System.currentTimeMillis() - startedMills) > timeoutMills) {
            false
        } else {
            running
        }
    }

    fun setRunning(value: Boolean) {
        running = value
        startedMills = if (value) System.currentTimeMillis() else 0L
    }
}
