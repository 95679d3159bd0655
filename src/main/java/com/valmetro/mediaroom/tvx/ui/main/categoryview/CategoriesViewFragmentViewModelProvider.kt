/*
 * Builds the CategoriesViewModel through Koin when invoked, taking the store from the owner
 * producer, the creation extras from the extras producer or else the fragment's defaults, and the
 * fragment's Koin scope, then resolving with the given qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CategoriesViewFragmentViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?): Function0<CategoriesViewModel> {
    override fun invoke(): CategoriesViewModel {
        // The owner producer is called on each invocation, so which store holds the view model is
        // decided then.
        val store: ViewModelStore = ownerProducer().viewModelStore
        val extras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val vmParams: Scope = fragment.getKoinScope()

        return resolveViewModel(CategoriesViewModel::class, store, extras = extras, qualifier = qualifier, scope = vmParams, parameters = parameters)
    }
}
