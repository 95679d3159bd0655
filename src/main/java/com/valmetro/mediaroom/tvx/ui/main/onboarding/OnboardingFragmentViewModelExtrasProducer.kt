/*
 * Supplies the CreationExtras for a ViewModel lookup: an explicit extras producer wins, otherwise
 * the lazily resolved owner's default extras, otherwise empty extras.
 */
package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class OnboardingFragmentViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The lazy owner is read only when no explicit extras producer was given or it returned null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: when (val owner = ownerDelegate.value) {
        is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
        else -> CreationExtras.Empty
    }
}
