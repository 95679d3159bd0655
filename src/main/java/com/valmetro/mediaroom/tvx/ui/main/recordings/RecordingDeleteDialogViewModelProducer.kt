/*
 * Builds the delete dialog's view model through Koin on demand, resolving it against the store of
 * the supplied owner. The fragment supplies its Koin scope and, when no extras producer is given,
 * its default creation extras; the qualifier and parameters are passed through unchanged.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecordingDeleteDialogViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> RecordingDeleteDialogViewModel {
    override fun invoke(): RecordingDeleteDialogViewModel {
        val owner = ownerProducer().viewModelStore
        // Explicit extras win; otherwise the fragment's defaults are used.
        val extrasProducer = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        val clazz = RecordingDeleteDialogViewModel::class

        return resolveViewModel(
            clazz,
            owner,
            null,
            extrasProducer,
            qualifier,
            scope,
            parameters
        )
    }
}
