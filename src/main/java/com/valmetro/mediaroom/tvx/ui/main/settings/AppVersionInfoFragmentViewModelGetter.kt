/*
 * Resolves the AppInfoSettingsViewModel through Koin, using the owner's ViewModelStore, the
 * creation extras and the fragment's Koin scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppVersionInfoFragmentViewModelGetter(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parametersProducer: Function0<ParametersHolder>?,
) : Function0<AppInfoSettingsViewModel> {
    override operator fun invoke(): AppInfoSettingsViewModel {
        val params = parametersProducer
        val viewModelQualifier = qualifier
        // The owner producer is invoked on each call, so the store comes from whichever owner it
        // returns at that time.
        val viewModelStore = ownerProducer.invoke().viewModelStore
        // Falls back to the fragment's default creation extras when no extras producer is
        // supplied.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        // A null key keeps one instance per class in the store, so repeated calls for the same
        // owner return the same view model.
        return resolveViewModel(
            AppInfoSettingsViewModel::class, viewModelStore, null, extras, viewModelQualifier, scope, params
        )
    }
}
