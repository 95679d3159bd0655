/*
 * Resolves the SharedViewModel through Koin on each call, in the store of whatever owner the owner
 * function returns at that moment, so every caller given the same owner shares one instance per
 * key.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.SharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedViewModel {
    override fun invoke(): SharedViewModel {
        // The fragment's default creation extras are used only when no extras producer was
        // supplied; the parameters function is passed on uncalled.
        return resolveViewModel(
            SharedViewModel::class,
            owner().viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
