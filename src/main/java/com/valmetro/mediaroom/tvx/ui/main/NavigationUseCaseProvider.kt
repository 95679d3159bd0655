/*
 * Looks up a NavigationUseCase in the component's Koin scope each time it is invoked, passing the
 * optional qualifier and parameters producer through unchanged.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class NavigationUseCaseProvider(
    private val activity: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NavigationUseCase {
    /**
     * Nothing is cached here, so whether calls share one instance depends on how Koin declares it.
     */
    override fun invoke(): NavigationUseCase {
        return activity.getKoinScope().get(qualifier, parameters)
    }
}
