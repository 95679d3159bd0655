/*
 * Assembles ChannelsRepository from ContentApi, the userApi of the top-level sdk object, the
 * SdkCache user, PanicModeUseCase, and a coroutine scope and dispatcher, each chosen by qualifier.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepositoryImpl
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$5` : (Scope, ParametersHolder) -> ChannelsRepository {
    /**
     * Of the six arguments, only userApi bypasses Koin; the scope is the app-wide one and the
     * dispatcher is the pool one that SdkCacheImpl also gets.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelsRepository =
        ChannelsRepositoryImpl(
            scope.get<ContentApi>(),
            sdk.userApi,
            scope.get<SdkCache>().user,
            scope.get<PanicModeUseCase>(),
            scope.get<CoroutineScope>(appCoroutineScopeQualifier),
            scope.get<CoroutineDispatcher>(poolDispatcherQualifier)
        )
}
