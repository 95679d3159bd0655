/*
 * Provides PageLocalDataSource as a PageLocalDataSourceImpl over the resolved EpgRepository; the
 * $22 definition does not ask for this type and constructs its own PageLocalDataSourceImpl
 * instead.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.data.local.PageLocalDataSource
import com.valmetro.mediaroom.tvx.sdk.data.local.PageLocalDataSourceImpl
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$26` : (Scope, ParametersHolder) -> PageLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PageLocalDataSource =
        PageLocalDataSourceImpl(
            scope.get<EpgRepository>(),
        )
}
