/*
 * Resolves SharedViewModel through Koin from the view model store of whatever owner returns, using
 * the fragment's Koin scope. The instance therefore lives as long as that store and is shared by
 * callers using the same owner.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.SharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SettingsSharedViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SharedViewModel {
    /**
     * owner must return a ViewModelStoreOwner, or the cast throws ClassCastException. Without
     * extrasProducer, the fragment's default creation extras are used, and parameters is passed on
     * without being evaluated.
     */
    override fun invoke(): SharedViewModel =
        resolveViewModel(
            SharedViewModel::class,
            (owner() as ViewModelStoreOwner).viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
