/*
 * Resolves ProfileParentalControlsViewModel through Koin each time it is invoked, so it can serve
 * as a lazy producer. The owner, extras and parameter lambdas are called at invocation, not at
 * construction. Repeated calls get the same instance as long as the owner's ViewModelStore already
 * holds one.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileViewModelLazy(private val fragment: Fragment,
                           private val qualifier: Qualifier?,
                           private val ownerProducer: () -> ViewModelStoreOwner,
                           private val extrasProducer: (() -> CreationExtras)?,
                           private val parameters: (() -> ParametersHolder)?) :
    Function0<ProfileParentalControlsViewModel> {
    override fun invoke(): ProfileParentalControlsViewModel {
        // The store comes from ownerProducer, so passing an activity or parent fragment as owner
        // shares the view model beyond this fragment.
        val store = ownerProducer().viewModelStore
        // Explicit extras take priority; with no extrasProducer, the fragment's default creation
        // extras are used instead.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The Koin scope always comes from the fragment, not from the owner, even when the store
        // belongs to another owner.
        val koinScope = fragment.getKoinScope()

        // A null qualifier or null parameters are passed through as they are.
        return resolveViewModel(
            ProfileParentalControlsViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
