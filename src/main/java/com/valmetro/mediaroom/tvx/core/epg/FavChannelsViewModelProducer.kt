/*
 * A function object that obtains FavChannelsViewModel through Koin's resolveViewModel. The
 * ViewModelStore comes from the owner producer, while dependencies come from the fragment's Koin
 * scope. So the instance lives as long as the owner's store, and any fragment that uses the same
 * owner gets the same instance.
 */
package com.valmetro.mediaroom.tvx.core.epg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.fav_channel.FavChannelsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the activity-scoped [FavChannelsViewModel] through Koin.
 */
internal class FavChannelsViewModelProducer(private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is produced on every invoke, not captured once, so it is only asked for when
        // resolution happens.
        val storeOwner = ownerProducer()
        val scope = fragment.getKoinScope()
        // No key is passed, so the store holds one instance per class. When no extras producer is
        // given, the fragment's default creation extras are used.
        return resolveViewModel(FavChannelsViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            scope,
            parameters)
    }
}
