/*
 * Supplies a SplashViewModel through Koin from the activity's ViewModelStore, so the instance
 * belongs to that store and is not rebuilt on every call, and it uses the activity's Koin scope
 * for dependencies.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SplashViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifire: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> SplashViewModel {
    override fun invoke(): SplashViewModel {
        val vmStore = activity.viewModelStore
        // Creation extras from the supplied producer take precedence, and the activity's default
        // extras are used when the producer is absent or returns null.
        val defaultExtras = extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return resolveViewModel(
            SplashViewModel::class, vmStore,
            extras = defaultExtras, qualifier = qualifire, scope = scope,
            parameters = parameters
        )
    }
}
