/*
 * Builds a PageRepository from the SdkCache user, a PageLocalDataSource resolved from the scope,
 * and the PageApi held by the top-level sdk object.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.local.PageLocalDataSource
import com.valmetro.mediaroom.tvx.sdk.data.repository.PageRepositoryImpl
import com.valmetro.mediaroom.tvx.sdk.domain.PageRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$27` : (Scope, ParametersHolder) -> PageRepository {
    /**
     * Unlike $22, which also returns PageRepository, this takes PageApi from sdk.pageApi, so any
     * PageApi definition in Koin has no effect on this instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PageRepository =
        PageRepositoryImpl(
            scope.get<SdkCache>().user,
            scope.get<PageLocalDataSource>(),
            sdk.pageApi
        )
}
