/*
 * Creates a PinManagementDialogViewModel lazily through Koin. Each invocation takes the view model
 * store from the owner producer, picks the creation extras, and resolves the model within the
 * fragment's Koin scope using the optional qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PinManagementDialogFragmentViewModelLambda2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner producer is called on every invocation, so the store belongs to whatever owner
        // it returns at that time.
        val storeOwner = ownerProducer()
            .viewModelStore

        // The producer's extras win when a producer is supplied and it returns a value. Otherwise
        // the fragment's default creation extras are used instead.
        val defaultExtras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        //the Koin scope of the fragment
        val viewmodelScope = fragment.getKoinScope()

        //resolve the view model from the owner's store through Koin
        return resolveViewModel(
            PinManagementDialogViewModel::class,
            storeOwner,
            null,
            defaultExtras,
            qualifier,
            viewmodelScope,
            parameters
        )
    }
}
