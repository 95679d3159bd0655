/*
 * Shows onboarding pages in a list-backed pager. Submitted lists are diffed with
 * OnboardingDiffCallback, and each item is bound into an OnboardingViewHolder built from an
 * inflated HolderOnboardingBinding.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.valmetro.mediaroom.tvx.databinding.HolderOnboardingBinding

class OnboardingViewPagerAdapter: ListAdapter<OnboardingItem, OnboardingViewHolder>(OnboardingDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        // Passing false for attachToRoot leaves it to the RecyclerView to attach the inflated row.
        val binding = HolderOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnboardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
