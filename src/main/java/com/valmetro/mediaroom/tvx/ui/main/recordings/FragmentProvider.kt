/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment): () -> Fragment {
	override fun invoke(): Fragment {
		return fragment
	}
}
