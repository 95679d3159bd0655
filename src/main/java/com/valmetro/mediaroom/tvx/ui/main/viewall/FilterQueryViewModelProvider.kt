/*
 * Produces a FilterQueryViewModel through Koin, so it can serve as the lazy producer behind a view
 * model delegate. Each call reads the store from the owner producer, picks creation extras and
 * takes the fragment's Koin scope, then lets resolveViewModel return the instance already held in
 * that store or create one.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FilterQueryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FilterQueryViewModel {

    override fun invoke(): FilterQueryViewModel {
        // The owner producer runs on every call, so the store can belong to another owner, such as
        // the activity.
        val viewModelStore = ownerProducer().viewModelStore
        // With no extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            FilterQueryViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
