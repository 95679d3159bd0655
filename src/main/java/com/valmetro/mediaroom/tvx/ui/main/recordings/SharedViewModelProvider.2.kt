/*
 * Resolves SharedViewModel through Koin in the ViewModelStore of a caller-chosen owner, such as
 * the activity, so several fragments can get the same instance.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.SharedViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val ownerProducer: () -> Any?,
	private val extrasProducer: (() -> CreationExtras)?,
	private val parameters: (() -> ParametersHolder)?
): () -> SharedViewModel {
	override fun invoke(): SharedViewModel {
		// The producer may return null, and a null or non-owner result makes this cast throw.
		val viewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
		val vmStore = viewModelStoreOwner.viewModelStore
		// Missing extras fall back to the fragment's defaults, and the fragment's Koin scope
		// supplies the dependencies.
		return resolveViewModel(
				SharedViewModel::class,
				vmStore,
				extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
				qualifier = qualifier,
				scope = fragment.getKoinScope(),
				parameters = parameters
		)
	}
}
