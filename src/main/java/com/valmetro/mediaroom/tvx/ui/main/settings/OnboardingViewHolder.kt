package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderOnboardingBinding

/** One onboarding page; the binding shows the item's image, logo and texts, hiding what is empty. */
class OnboardingViewHolder(private val binding: HolderOnboardingBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: OnboardingItem) {
        binding.setItem(item)
        binding.executePendingBindings()
    }
}

/** Pages are data classes: the same page when every field matches. */
object OnboardingDiffCallback : DiffUtil.ItemCallback<OnboardingItem>() {
    override fun areItemsTheSame(oldItem: OnboardingItem, newItem: OnboardingItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: OnboardingItem, newItem: OnboardingItem) = oldItem == newItem
}
