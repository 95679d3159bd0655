/*
 * Resolves EpgDialogViewModel through Koin each time it is invoked. The store comes from owner(),
 * the extras from extrasProducer or the fragment's defaults, and the scope is the fragment's Koin
 * scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.epg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EpgDialogViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> Any,
    private val extrasProducer: (() -> Any)?,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {
    override fun invoke(): EpgDialogViewModel {
        // owner() must return a ViewModelStoreOwner, otherwise the cast throws ClassCastException.
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        val viewModelCreationExtras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        val viewModelScope = fragment.getKoinScope()
        return resolveViewModel(
            EpgDialogViewModel::class,
            viewModelStore,
            null,
            viewModelCreationExtras,
            qualifier,
            viewModelScope,
            parameters
        )
    }
}
