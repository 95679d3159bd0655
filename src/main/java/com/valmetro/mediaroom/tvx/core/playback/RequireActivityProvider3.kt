package com.valmetro.mediaroom.tvx.core.playback

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityProvider3(private val fragment: Fragment): () -> FragmentActivity {
    /**
     * Throws IllegalStateException when called while the fragment has no activity.
     */
    override fun invoke() = fragment.requireActivity()
}
