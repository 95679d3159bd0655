/*
 * Resolves SharedViewModel through Koin on each invoke, in the store of the owner returned at call
 * time and within the fragment's Koin scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.SharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SharedViewModel {
    override fun invoke(): SharedViewModel {
        // No key is passed. Missing extras fall back to the fragment's defaults, and the qualifier
        // and parameter producer are passed to Koin unchanged.
        return resolveViewModel(
            SharedViewModel::class,
            owner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
