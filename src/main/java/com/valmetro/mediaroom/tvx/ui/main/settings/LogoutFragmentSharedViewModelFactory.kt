/*
 * Resolves a SharedViewModel through Koin on each call and keeps it in the ViewModelStore of
 * whatever owner the supplied function returns. When that owner is the host activity, every
 * fragment of that activity resolving this way gets the same instance.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.SharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LogoutFragmentSharedViewModelFactory(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<ParametersHolder>?): Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val viewModelStore: ViewModelStore = owner().viewModelStore
        // Extras from the caller's producer take precedence, and the fragment's default creation
        // extras are used when no producer was given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(scope = fragment.getKoinScope(), vmClass = SharedViewModel::class, viewModelStore = viewModelStore, qualifier = qualifier, extras = extras, parameters = parameters)
    }
}
