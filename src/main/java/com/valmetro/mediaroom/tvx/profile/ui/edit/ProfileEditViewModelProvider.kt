/*
 * Resolves ProfileEditViewModel through Koin each time it is invoked. The store comes from the
 * owner producer, and the extras from the optional producer or the fragment's defaults.
 * Definitions come from the fragment's Koin scope, and the qualifier and parameters are passed
 * through unchanged.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProfileEditViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileEditViewModel {
    override fun invoke(): ProfileEditViewModel {
        val viewModelStore = ownerProducer.invoke().viewModelStore
        // Falls back to the fragment's own extras when none are supplied
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val resolvedScope = fragment.getKoinScope()
        // Passing null as the key leaves Koin to derive the store key, so repeated calls against
        // the same store return the same instance.
        return resolveViewModel(
            ProfileEditViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            resolvedScope,
            parameters
        )
    }
}
