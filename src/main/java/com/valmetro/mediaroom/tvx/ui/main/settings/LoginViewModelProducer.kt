/*
 * Produces the login view model on demand by resolving it through Koin against the view-model
 * store of the owner that ownerProducer returns. Callers that share an owner therefore share
 * whatever view model that store already holds.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the login view model through Koin, falling back to the fragment's default creation extras.
internal class LoginViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)? = null,
    private val parameters: ParametersDefinition? = null,
) : () -> LoginViewModel {

    /**
     * Owner, extras and Koin scope are read afresh on each call. When extrasProducer is absent or
     * returns null, the fragment's default creation extras are used instead. Qualifier and
     * parameters pass through unchanged.
     */
    override fun invoke(): LoginViewModel {
        return resolveViewModel(
            vmClass = LoginViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
