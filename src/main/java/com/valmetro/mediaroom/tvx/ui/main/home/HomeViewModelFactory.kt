/*
 * Resolves a HomeViewModel through Koin on each call, in the store of whatever owner the owner
 * function returns at that moment, looked up in the fragment's Koin scope with the given
 * qualifier.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        // The fragment's default creation extras are used only when no extras producer was
        // supplied; the parameters function is passed on uncalled.
        return resolveViewModel(
            HomeViewModel::class,
            owner().viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
