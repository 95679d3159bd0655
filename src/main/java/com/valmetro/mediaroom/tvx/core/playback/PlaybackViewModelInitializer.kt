/*
 * Builds a PlaybackViewModel on demand by passing Koin the activity's view model store, creation
 * extras and Koin scope. As a Function0, an instance fits wherever a zero-argument factory is
 * expected.
 */
package com.valmetro.mediaroom.tvx.core.playback

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlaybackViewModelInitializer(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {

  override fun invoke(): ViewModel {
    val viewModelStore = activity.viewModelStore
    // Caller-supplied extras take precedence; without a producer, the activity's default creation
    // extras are used.
    val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    val scope = activity.getKoinScope()
    val viewModel = PlaybackViewModel::class
    // The null fills the key argument, so no explicit store key is supplied.
    return resolveViewModel(viewModel, viewModelStore, null, extras, qualifier, scope, parameters)
  }
}
