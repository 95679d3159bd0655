/*
 * Supplies the CreationExtras for creating a ViewModel. It uses the given producer's result when
 * that producer exists and returns non-null. Otherwise it uses the store owner's default extras,
 * and failing that, empty extras.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) :
        () -> CreationExtras {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: run {
                // The lazy owner is only resolved on this fallback path.
                val owner = ownerDelegate.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
    }
