/*
 * Returns the ViewModelStore of the owner held in the Lazy. The first call creates that owner if
 * it is not yet initialized.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelsStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
