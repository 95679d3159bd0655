/*
 * Function object that forwards each call to the wrapped owner producer and returns its result
 * unchanged.
 */
package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.lifecycle.ViewModelStoreOwner

private class OnboardingFragmentViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
