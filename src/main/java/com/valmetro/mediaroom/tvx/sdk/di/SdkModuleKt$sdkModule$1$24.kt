/*
 * Creates AppStateProvider from the app-wide CoroutineScope registered under
 * appCoroutineScopeQualifier and the forPanicMode value of the top-level sdk object.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProviderImpl

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$24` : (Scope, ParametersHolder) -> AppStateProvider {
    /**
     * sdk.forPanicMode is read directly when Koin runs this definition, not resolved through the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppStateProvider =
        AppStateProviderImpl(
            scope.get<CoroutineScope>(appCoroutineScopeQualifier),
            sdk.forPanicMode,
        )
}
