/*
 * Resolves a LogoutViewModel through Koin on each call and keeps it in the ViewModelStore of the
 * owner that ownerProducer returns. When that owner is the fragment itself, the model lives and
 * dies with the fragment rather than its activity.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LogoutFragmentViewModelFactory(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?): Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The owner is fetched at call time, not at construction, so a producer that reads state
        // available only later is still safe to pass.
        val viewModelStore: ViewModelStore = ownerProducer().viewModelStore
        // Extras from the caller's producer win, and otherwise the fragment's default creation
        // extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(scope = fragment.getKoinScope(), vmClass = LogoutViewModel::class, viewModelStore = viewModelStore, qualifier = qualifier, extras = extras, parameters = parameters)
    }
}
