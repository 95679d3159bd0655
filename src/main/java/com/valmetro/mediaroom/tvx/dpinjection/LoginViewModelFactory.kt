/*
 * Creates a LoginViewModel from one caller-supplied Boolean and dependencies resolved from the
 * Koin scope, including the cache's user and the IO-qualified dispatcher.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import com.valmetro.mediaroom.tvx.ui.main.settings.LoginViewModel

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelFactory : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder): LoginViewModel {
        // Callers must pass the flag as the first parameter; it becomes the last constructor
        // argument.
        val showCredsSnackBar: Boolean = holder.elementAt(0, Boolean::class)

        return LoginViewModel(
            scope.get(),
            scope.get<SdkCache>().user,
            scope.get<CoroutineDispatcher>(ioDispatcherQualifier),
            scope.get(),
            showCredsSnackBar,
        )
    }
}
