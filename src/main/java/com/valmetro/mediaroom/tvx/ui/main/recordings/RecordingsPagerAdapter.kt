/*
 * Feeds a ViewPager2 with one BrowseRecordingsFragment page per RecordingsPosition constant.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition

class RecordingsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
	/**
	 * Return total number of tabs
	 */
	override fun getItemCount(): Int {
		// The page count tracks the enum, so adding a constant adds a tab.
		return RecordingsPosition.values().size
	}

	/**
	 * Returns respective fragment as per their position
	 */
	override fun createFragment(position: Int): Fragment {
		// Each page gets a fresh fragment whose type travels in its arguments bundle under
		// "keyRecordingType". Because of this it is still there when the fragment is recreated.
		return BrowseRecordingsFragment().apply {
			arguments = bundleOf(
				"keyRecordingType" to RecordingsPosition.getByPosition(position)
			)
		}
	}
}
