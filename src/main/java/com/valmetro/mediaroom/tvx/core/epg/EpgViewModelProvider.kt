/*
 * A function object that returns an EpgViewModel from the Koin scope of the given callbacks, with
 * the stored qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily injects [EpgViewModel] from the Koin scope of the callbacks owner.
 */
internal class EpgViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> EpgViewModel {
    /**
     * This does a plain scope lookup, not a ViewModelStore resolution, so every invoke asks Koin
     * again.
     */
    override fun invoke(): EpgViewModel {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
