package com.valmetro.mediaroom.tvx.core.playback

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityProvider1(private val fragment: Fragment): () -> FragmentActivity {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity()
}
