/*
 * Resolves a DetailsViewModel through Koin when invoked. The owner producer supplies the
 * ViewModelStore, creation extras come from the extras producer or the fragment's defaults, and
 * resolution runs in the fragment's Koin scope. Because the instance is held in that store, calls
 * against the same store and qualifier get the stored view model back rather than a new one.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DetailsViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?) : Function0<DetailsViewModel> {
    override fun invoke(): DetailsViewModel {
        // The owner is produced at call time, not at construction, so the store is only looked up
        // once the view model is actually requested.
        val viewModelStore = ownerProducer().viewModelStore
        // A null extras producer falls back to the fragment's default creation extras.
        val viewModelExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(DetailsViewModel::class, viewModelStore, null, viewModelExtras, qualifier, koinScope, parameters)
    }
}
