/*
 * Serves as a factory lambda for the view model: each call gets the store owner, picks creation
 * extras and takes the fragment's Koin scope. It then asks Koin for a
 * RecordingCancelDialogViewModel with the given qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the dialog's view model through Koin, falling back to the fragment's default creation extras.
class RecordingCancelViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The cast throws if the producer returns null or anything that is not a
        // ViewModelStoreOwner.
        val storeOwner = ownerProducer.invoke() as ViewModelStoreOwner
        val viewModelStore = storeOwner.viewModelStore
        val extras: CreationExtras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        // The scope comes from the fragment, not the store owner, so dependencies resolve against
        // the fragment's Koin scope.
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            RecordingCancelDialogViewModel::class,
            viewModelStore, null, extras,
            qualifier, scope, parameters
        )
    }
}
