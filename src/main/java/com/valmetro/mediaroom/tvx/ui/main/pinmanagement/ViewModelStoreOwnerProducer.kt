/*
 * Narrows an untyped owner producer to ViewModelStoreOwner; the cast throws if the result is null
 * or some other type.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
    }
