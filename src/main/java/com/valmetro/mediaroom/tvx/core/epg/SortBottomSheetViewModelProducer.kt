/*
 * A function object that resolves SortBottomSheetViewModel through Koin's resolveViewModel. It
 * keeps the instance in the ViewModelStore of the supplied owner and draws dependencies from the
 * fragment's Koin scope. With an activity owner, the EPG fragment and the sort sheet can therefore
 * share one view model.
 */
package com.valmetro.mediaroom.tvx.core.epg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the activity-scoped [SortBottomSheetViewModel] through Koin.
 */
internal class SortBottomSheetViewModelProducer(private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is asked for its store only at resolve time, when the fragment is expected to
        // be attached.
        val storeOwner = ownerProducer()
        val scope = fragment.getKoinScope()
        // With a null key there is one instance per class in the store. The extras come from the
        // extras producer, or otherwise from the fragment's default creation extras.
        return resolveViewModel(SortBottomSheetViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            scope,
            parameters)
    }
}
