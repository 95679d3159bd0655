/*
 * Function object that always returns the fragment it was built with.
 */
package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.fragment.app.Fragment

private class OnboardingFragmentViewModelFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
