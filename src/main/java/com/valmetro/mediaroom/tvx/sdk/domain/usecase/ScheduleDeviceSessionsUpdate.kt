/*
 * Loops until the scope is cancelled, refreshing device sessions every delayMillis and sending
 * each failed response to the device-session error handler.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.isSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

internal suspend fun UserUseCasesImpl.scheduleDeviceSessionsUpdate(
    scope: CoroutineScope,
    delayMillis: Long,
) {
    while (scope.isActive) {
        // The wait comes first, so the first refresh happens one full delayMillis after the loop
        // starts.
        delay(delayMillis)
        // The mutex is held only to read the keep-alive map, so it is released before the network
        // call below.
        val keepTaskMap = keepAliveMutex.withLock {
            keepAliveForPlayback
        }
        val result = callDeviceSessions(keepTaskMap)
        if (!result.isSuccess()) {
            processDeviceSessionError(result.response)
        }
    }
}
