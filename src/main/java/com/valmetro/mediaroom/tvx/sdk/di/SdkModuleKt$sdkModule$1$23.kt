/*
 * Supplies Koin with PageUseCases by building PageUseCasesImpl from seven values taken from the
 * same scope: one whose type is inferred, the SdkCache user, PageApi, PageRepository, ContentApi,
 * PanicModeUseCase and FeatureEnabler.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.domain.PageRepository
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCasesImpl
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$23` : (Scope, ParametersHolder) -> PageUseCases {
    /**
     * The untyped first get takes its type from PageUseCasesImpl's first constructor parameter, so
     * changing that parameter's type silently changes which definition Koin looks up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PageUseCases =
        PageUseCasesImpl(
            scope.get(),
            scope.get<SdkCache>().user,
            scope.get<PageApi>(),
            scope.get<PageRepository>(),
            scope.get<ContentApi>(),
            scope.get<PanicModeUseCase>(),
            scope.get<FeatureEnabler>()
        )
}
