/*
 * Passes the response of a device-session task result to the device-session error handler; the
 * result's value is not used.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement

import kotlin.Pair

internal suspend fun UserUseCasesImpl.getDeviceSessions(
    result: TaskResult<Pair<Int, Entitlement>>,
) {
    processDeviceSessionError(result.response)
}
