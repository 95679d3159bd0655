/*
 * Acts as a no-argument function that resolves DefaultProfileViewModel from the fragment's Koin
 * scope and keeps it in the store of whichever owner the owner producer returns.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves DefaultProfileViewModel through Koin, falling back to the fragment's default creation extras.
class DefaultProfileViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> ViewModel) {
    override fun invoke(): ViewModel {
        // With no explicit key, later calls on the same owner reuse the stored instance instead of
        // creating another. The fragment's default extras are used only when no extras producer
        // was given.
        return resolveViewModel(
            vmClass = DefaultProfileViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            key = null,
            scope = fragment.getKoinScope(),
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
