package com.valmetro.mediaroom.tvx.core.playback

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class GuideViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> ViewModel {
    /**
     * The owner's store decides sharing: passing another owner, such as the activity, shares one
     * GuideViewModel. Default fragment extras are used when extrasProducer is null.
     */
    override fun invoke() = resolveViewModel(GuideViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}
