/*
 * Resolves the AccountInfoSettingsViewModel through Koin for a fragment, combining the owner's
 * ViewModelStore, the creation extras and the fragment's Koin scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AccountInfoFragmentViewModelGetter(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parametersProducer: Function0<ParametersHolder>?,
)  : Function0<AccountInfoSettingsViewModel> {
    override operator fun invoke(): AccountInfoSettingsViewModel {
        val params = parametersProducer
        val viewModelQualifier = qualifier
        val viewModelStore = ownerProducer.invoke().viewModelStore
        // Uses the producer's extras when one is given, otherwise the fragment's default creation
        // extras.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        // Passes null as the key, so the model is kept under its class's default key in the
        // owner's store. The parameters producer is handed over without being invoked.
        return resolveViewModel(
            AccountInfoSettingsViewModel::class, viewModelStore, null, extras, viewModelQualifier, scope, params,
        )
    }
}
