/*
 * Builds the SdkCache whose user many sibling definitions read, constructing SdkCacheImpl with the
 * pool dispatcher, the shared Json instance and MMKV.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.SdkCacheImpl
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$3` : (Scope, ParametersHolder) -> SdkCache {
    /**
     * The dispatcher is looked up by poolDispatcherQualifier; without the qualifier Koin would
     * look for a different, unqualified binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SdkCache =
        SdkCacheImpl(
            scope.get<CoroutineDispatcher>(qualifier = poolDispatcherQualifier),
            scope.get<Json>(),
            scope.get<MMKV>()
        )
}
