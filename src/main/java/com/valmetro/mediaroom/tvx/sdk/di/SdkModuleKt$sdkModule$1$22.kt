/*
 * Builds a PageRepository for Koin by handing PageRepositoryImpl the user held by the resolved
 * SdkCache, a freshly constructed PageLocalDataSourceImpl wrapping the resolved EpgRepository, and
 * the resolved PageApi.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.local.PageLocalDataSourceImpl
import com.valmetro.mediaroom.tvx.sdk.data.repository.PageRepositoryImpl
import com.valmetro.mediaroom.tvx.sdk.domain.PageRepository
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$22` : (Scope, ParametersHolder) -> PageRepository {
    /**
     * Arguments are evaluated left to right, so a missing SdkCache definition throws before
     * EpgRepository or PageApi is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PageRepository =
        PageRepositoryImpl(
            scope.get<SdkCache>().user,
            PageLocalDataSourceImpl(scope.get<EpgRepository>()),
            scope.get<PageApi>()
        )
}
