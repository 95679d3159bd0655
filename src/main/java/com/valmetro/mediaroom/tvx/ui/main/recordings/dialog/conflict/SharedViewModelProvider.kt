/*
 * Resolves SharedViewModel through Koin for a fragment, from whatever ViewModelStoreOwner the
 * owner function returns.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.SharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    /**
     * Calls owner on each invoke, so it must be usable at that moment. If no producer is given,
     * extras fall back to the fragment's defaults, and the parameters function is passed through
     * uncalled.
     */
    override fun invoke(): SharedViewModel =
        resolveViewModel(
            SharedViewModel::class,
            owner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
}
