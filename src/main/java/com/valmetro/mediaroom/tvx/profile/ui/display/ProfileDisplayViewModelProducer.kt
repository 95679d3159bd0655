/*
 * Produces a ProfileDisplayViewModel through Koin on demand. It resolves the model in the
 * view-model store of whichever owner the owner producer returns and in the fragment's Koin scope.
 * Nothing is read until invoke runs, so the fragment and owner need to be usable at that moment.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ProfileDisplayViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> ProfileDisplayViewModel {
    override operator fun invoke(): ProfileDisplayViewModel {
        val owner = ownerProducer()
        val viewModelStore: ViewModelStore = owner.viewModelStore
        // With no extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The qualifier and parameters producer are passed to Koin unchanged, so a null qualifier
        // picks the unqualified definition.
        return resolveViewModel(
            vmClass = ProfileDisplayViewModel::class,
            viewModelStore = viewModelStore,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer,
        )
    }
}
