package com.valmetro.mediaroom.tvx.core.playback

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityProvider5(private val fragment: Fragment): () -> FragmentActivity {
    /**
     * Fails with IllegalStateException unless the fragment is attached to an activity.
     */
    override fun invoke() = fragment.requireActivity()
}
