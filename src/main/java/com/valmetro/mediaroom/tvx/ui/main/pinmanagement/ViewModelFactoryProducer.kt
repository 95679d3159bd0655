/*
 * Picks the factory for creating a ViewModel. It uses the store owner's default factory when the
 * owner provides one, otherwise the fragment's own default factory.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) :
        () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            // Reading value resolves the lazy owner on the first call.
            val hasDefaultFactory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
            return hasDefaultFactory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }
