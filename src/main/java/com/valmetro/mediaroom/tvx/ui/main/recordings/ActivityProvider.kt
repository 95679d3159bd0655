/*
 * Lazily yields the fragment's host activity, which throws if the fragment is not attached when
 * invoked.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment): () -> FragmentActivity {
	override fun invoke(): FragmentActivity {
		return fragment.requireActivity()
	}
}
