/*
 * Builds AppConfigs from the SdkCache's user and a second value whose type Koin infers from
 * AppConfigsImpl's second constructor parameter.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigsImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$25` : (Scope, ParametersHolder) -> AppConfigs {
    /**
     * If either definition is missing, this call throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppConfigs =
        AppConfigsImpl(
            scope.get<SdkCache>().user,
            scope.get(),
        )
}
