package com.valmetro.mediaroom.tvx.core.playback

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodeListViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class EpisodeListViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> ViewModel {
    /**
     * One EpisodeListViewModel exists per ViewModelStore, so the chosen owner sets its lifetime.
     * Without an extras producer the fragment's default creation extras are passed.
     */
    override fun invoke() = resolveViewModel(EpisodeListViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}
