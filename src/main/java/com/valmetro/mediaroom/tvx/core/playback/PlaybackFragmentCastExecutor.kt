/*
 * Each call builds a new cached thread pool, so every caller gets its own separate executor.
 */
package com.valmetro.mediaroom.tvx.core.playback

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object PlaybackFragmentCastExecutor : () -> ExecutorService {
    override fun invoke() = Executors.newCachedThreadPool()
}
