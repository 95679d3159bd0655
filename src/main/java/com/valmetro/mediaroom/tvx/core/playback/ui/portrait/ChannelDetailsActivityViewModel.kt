/*
 * Gives ChannelDetailsFragment its PlaybackViewModel through a Koin lookup that runs lazily when
 * invoked. The store comes from ownerProducer, by default the host activity, so this fragment can
 * share one model with other fragments of that activity. Creation extras and Koin parameters may
 * be overridden; otherwise the fragment's defaults apply.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the activity-scoped [PlaybackViewModel] of [ChannelDetailsFragment] through Koin.
 */
public class ChannelDetailsActivityViewModel(
    private val `this`: Fragment,
    private val qualifier: Qualifier? = null,
    private val ownerProducer: () -> ViewModelStoreOwner = ChannelDetailsRequireActivity(`this`),
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : Function0<PlaybackViewModel> {
  @OptIn(KoinInternalApi::class)
  override operator fun invoke(): PlaybackViewModel {
    // Calling the producer at this point means requireActivity throws IllegalStateException if the
    // model is requested before the fragment is attached.
    val storeOwner: ViewModelStoreOwner = ownerProducer()
    val store: ViewModelStore = storeOwner.viewModelStore
    // The extras producer wins when present; otherwise the fragment's default extras are passed
    // on.
    val extras: CreationExtras = extrasProducer?.invoke() ?: `this`.defaultViewModelCreationExtras
    val scope: Scope = `this`.getKoinScope()
    return resolveViewModel(
        vmClass = PlaybackViewModel::class,
        viewModelStore = store,
        extras = extras,
        qualifier = qualifier,
        scope = scope,
        parameters = parameters,
    )
  }
}
