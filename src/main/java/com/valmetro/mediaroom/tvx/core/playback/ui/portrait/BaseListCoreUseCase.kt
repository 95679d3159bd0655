/*
 * Looks up a CoreUseCase in the Koin scope of the given component on each call, as a function a
 * lazy delegate can use.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.content.ComponentCallbacks

import com.valmetro.mediaroom.tvx.core.CoreUseCase

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [CoreUseCase] of [BaseListFragment] from its Koin scope.
 */
public class BaseListCoreUseCase(
    private val `this`: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null,
) : Function0<CoreUseCase> {
  /**
   * Koin fails with a resolution error if no CoreUseCase definition matches the qualifier in this
   * scope.
   */
  override operator fun invoke(): CoreUseCase =
      `this`.getKoinScope().get<CoreUseCase>(qualifier = qualifier, parameters = parameters)
}
