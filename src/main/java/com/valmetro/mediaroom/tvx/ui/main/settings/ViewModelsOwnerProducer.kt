/*
 * Wraps an owner-producing lambda as a class. Each call runs the lambda again and does not cache
 * its result.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
