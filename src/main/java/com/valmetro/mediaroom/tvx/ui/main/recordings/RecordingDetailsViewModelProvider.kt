/*
 * Builds RecordingDetailsViewModel through Koin on each invoke. It resolves the model in the
 * view-model store of the owner produced at call time, within the fragment's Koin scope. Optional
 * producers supply the creation extras and the constructor parameters, and the qualifier selects a
 * particular Koin definition.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecordingDetailsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> RecordingDetailsViewModel {
    override fun invoke(): RecordingDetailsViewModel {
        // The owner producer runs on every call, so the store is read when resolution happens, not
        // when this provider is built. Without an extras producer, the fragment's default creation
        // extras are used.
        return resolveViewModel(
            RecordingDetailsViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
