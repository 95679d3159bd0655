/*
 * Builds an AppDebugConfigViewModel for Koin: the application object and per-user SDK come from
 * global accessors, while the cache, recordings repository and IO dispatcher are resolved from the
 * calling scope, and all five go to the constructor in that order.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.AppDebugConfigViewModel

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppDebugConfigViewModelFactory : (Scope, ParametersHolder) -> AppDebugConfigViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDebugConfigViewModel {
        val app = App.get()
        val sdkV2 = sdk.forUser
        val sdkCache = scope.get<SdkCache>()
        val repository = scope.get<RecordingsRepository>()
        // The qualifier selects the IO-tagged dispatcher definition; without it Koin would look up
        // an unqualified CoroutineDispatcher instead.
        val ioDispatcher = scope.get<CoroutineDispatcher>(ioDispatcherQualifier)
        return AppDebugConfigViewModel(app, sdkV2, sdkCache, repository, ioDispatcher)
    }
}
