/*
 * Resolves ProfileCreateViewModel through Koin when invoked, pairing the ViewModelStore of the
 * supplied owner with the fragment's Koin scope and creation extras. The owner and extras
 * producers run inside invoke, so their values are read at resolution time, not at construction.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileCreateViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // Falls back to the fragment's default creation extras when no extras producer is given.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The instance is held in the owner's store, so later calls with the same owner and
        // qualifier return it.
        return resolveViewModel(
            ProfileCreateViewModel::class,
            viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
