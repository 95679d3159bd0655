/*
 * Resolves RecordingSeriesDetailsViewModel through Koin, storing it in the ViewModelStore of
 * whatever owner the producer returns. Creation extras, qualifier and parameters pass through to
 * Koin, with the fragment's Koin scope used for its dependencies.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecordingSeriesDetailsViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val ownerProducer: () -> Any,
	private val extrasProducer: (() -> CreationExtras)?,
	private val parameters: (() -> ParametersHolder)?
): () -> RecordingSeriesDetailsViewModel {
	override fun invoke(): RecordingSeriesDetailsViewModel {
		// A result that is not a ViewModelStoreOwner makes this cast throw ClassCastException.
		val viewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
		val vmStore = viewModelStoreOwner.viewModelStore
		// Extras fall back to the fragment's own defaults, not the activity's. The parameters
		// producer is handed over without being invoked here.
		return resolveViewModel(
			RecordingSeriesDetailsViewModel::class,
			vmStore,
			extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
			qualifier = qualifier,
			scope = fragment.getKoinScope(),
			parameters = parameters
		)
	}
}
