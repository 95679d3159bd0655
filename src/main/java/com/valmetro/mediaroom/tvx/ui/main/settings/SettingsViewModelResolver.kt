/*
 * Resolves SettingsViewModel through Koin from the store of the owner that ownerProducer returns,
 * using the fragment's Koin scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SettingsViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SettingsViewModel {
    /**
     * The cast throws ClassCastException if ownerProducer returns something that is not a
     * ViewModelStoreOwner. A null extrasProducer falls back to the fragment's default creation
     * extras.
     */
    override fun invoke(): SettingsViewModel =
        resolveViewModel(
            SettingsViewModel::class,
            (ownerProducer() as ViewModelStoreOwner).viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
