/*
 * Supplies a new single-thread executor on each call, so tasks submitted to it run one at a time
 * in order.
 */
package com.valmetro.mediaroom.tvx.ui.main

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object CastExecutorInitializer : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
