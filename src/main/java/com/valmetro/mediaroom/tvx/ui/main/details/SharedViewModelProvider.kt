/*
 * Resolves a SharedViewModel through Koin when invoked, the same way the details view model is
 * resolved. Whatever owner the producer returns decides the sharing scope: every caller resolving
 * against that same ViewModelStore and qualifier receives one instance. The store is looked up at
 * call time, so the owner only has to exist when the view model is first requested.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.SharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?) : Function0<SharedViewModel> {
    override fun invoke(): SharedViewModel {
        val viewModelStore = owner().viewModelStore
        // A null extras producer falls back to the fragment's default creation extras.
        val viewModelExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // No custom key is passed, so the class and qualifier alone identify the instance within
        // the store.
        return resolveViewModel(
            SharedViewModel::class,
            viewModelStore,
            null,
            viewModelExtras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
