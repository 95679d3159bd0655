/*
 * Resolves the debug config view model through Koin, in the fragment's Koin scope, storing it in
 * the view model store of whichever owner the supplied producer returns; FragmentSelfProducer fits
 * that parameter, since a fragment is a store owner.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is fetched on every call, so each resolution uses the store of the owner
        // current at that moment.
        val owner = ownerProducer()
        return resolveViewModel(
            vmClass = AppDebugConfigViewModel::class,
            viewModelStore = owner.viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
