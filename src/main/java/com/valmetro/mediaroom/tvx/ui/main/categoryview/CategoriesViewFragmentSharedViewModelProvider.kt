/*
 * Resolves the SharedViewModel through Koin each time it is invoked, in the view-model store of
 * whatever owner the owner function returns, using the fragment's Koin scope and the given
 * qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.SharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CategoriesViewFragmentSharedViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: Function0<ViewModelStoreOwner>, private val extrasProducer: (Function0<CreationExtras>)?, private val parameters: (Function0<ParametersHolder>)?): Function0<SharedViewModel> {

    override fun invoke(): SharedViewModel {
        // The owner is asked only at invoke time, so the store is chosen then rather than at
        // construction.
        val store = owner().viewModelStore
        // Caller-supplied creation extras win; without a producer the fragment's default extras
        // are used.
        val extras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()

        return resolveViewModel(SharedViewModel::class, store, extras = extras, qualifier = qualifier, scope = scope, parameters = parameters)
    }
}
