/*
 * Produces the SharedViewModel through Koin, so it can back a lazy view model delegate. On each
 * call it takes the store from the owner producer, uses the given extras or the fragment's
 * defaults, and resolves within the fragment's Koin scope. An instance that already sits in that
 * store is returned instead of a new one.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.SharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedViewModel {

    override fun invoke(): SharedViewModel {
        // If the owner is the activity, fragments that use it share one SharedViewModel.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            SharedViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
