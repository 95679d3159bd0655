/*
 * Fetches the device list from the user API, reading the session cookie from a mutable reference
 * at call time, so its current value is sent.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Device

import kotlin.jvm.internal.Ref

internal suspend fun UserUseCasesImpl.devicesDeferred(sessionCookie: Ref.ObjectRef<String>)
        : TaskResult<List<Device>> {
    return userApi.getDevices(sessionCookie.element)
}
