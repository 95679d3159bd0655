/*
 * Resolves MainActivityViewModel through Koin against the activity's ViewModelStore, so calls with
 * the same store and key get the instance already held there rather than a new one.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MainActivityViewModel {
    override fun invoke(): MainActivityViewModel {
        // Creation extras come from extrasProducer when it is given and otherwise from the
        // activity's defaults; the qualifier, parameters and the activity's Koin scope are handed
        // to Koin as they are.
        return resolveViewModel(
            vmClass = MainActivityViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
    }
}
