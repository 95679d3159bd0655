/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving that owner on first access if
 * needed.
 */
package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OnboardingFragmentViewModelStoreProducer(private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
