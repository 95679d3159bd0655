/*
 * Picks the ViewModel factory for a lookup. It uses the owner's default factory when the owner
 * offers a non-null one, and otherwise the fragment's own default factory.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelsFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                // This return exits invoke directly with the owner's factory. A null factory falls
                // through to the fragment's.
                owner.defaultViewModelProviderFactory?.let { factory -> return factory }
            }
            fragment.defaultViewModelProviderFactory
        }
    }
}
