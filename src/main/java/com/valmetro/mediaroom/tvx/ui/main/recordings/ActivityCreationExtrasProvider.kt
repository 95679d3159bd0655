/*
 * Supplies ViewModel creation extras, preferring the given producer and otherwise falling back to
 * the host activity's defaults.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
	private val extrasProducer: (() -> CreationExtras)?,
	private val fragment: Fragment
): () -> CreationExtras {
	override fun invoke(): CreationExtras {
		// requireActivity throws IllegalStateException if the fragment is not attached, so this
		// must only run once the fragment has an activity.
		return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
	}
}
