/*
 * Supplies the two pager pages: channel details at position 0 and recordings at 1. Any other
 * position also gets a recordings page.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valmetro.mediaroom.tvx.core.playback.ui.recordings.RecordingsFragment

class RecordingsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * This count matches the two tabs labelled in RecordingDetailsFragment.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                return ChannelDetailsFragment()
            }
            1 -> {
                return RecordingsFragment()
            }

            else -> {
                RecordingsFragment()
            }
        }
    }

    companion object
}
