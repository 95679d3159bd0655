/*
 * Builds EpgRepository from ChannelsRepository, PageApi and the SdkCache user, using the
 * dispatcher registered under defaultDispatcherQualifier rather than the pool dispatcher.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepositoryImpl

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$6` : (Scope, ParametersHolder) -> EpgRepository {
    /**
     * EpgRepository feeds each PageLocalDataSourceImpl built here, so page repositories depend on
     * channels through this chain.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EpgRepository =
        EpgRepositoryImpl(
            scope.get<ChannelsRepository>(),
            scope.get<PageApi>(),
            scope.get<SdkCache>().user,
            scope.get<CoroutineDispatcher>(defaultDispatcherQualifier)
        )
}
