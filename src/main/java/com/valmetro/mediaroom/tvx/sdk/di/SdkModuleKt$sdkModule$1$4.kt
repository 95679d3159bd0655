/*
 * Supplies JsonCache, built from the Android Context held in Koin.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import android.content.Context

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.JsonCache

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$4` : (Scope, ParametersHolder) -> JsonCache {
    /**
     * Needs a Context definition; without one, this throws when JsonCache is first requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonCache =
        JsonCache(scope.get<Context>())
}
