/*
 * Creates BrandUseCase from the Koin-held Json serializer and MMKV key-value store, passed to
 * BrandUseCaseImpl in that order.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.BrandUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.BrandUseCaseImpl
import com.tencent.mmkv.MMKV

import kotlinx.serialization.json.Json

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$28` : (Scope, ParametersHolder) -> BrandUseCase {
    /**
     * Both are resolved by explicit type, so each must have a Koin definition or this throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrandUseCase =
        BrandUseCaseImpl(
            scope.get<Json>(),
            scope.get<MMKV>(),
        )
}
