/*
 * A function object that resolves CoreUseCase from the Koin scope of the given ComponentCallbacks,
 * using the stored qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.core.epg

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily injects [CoreUseCase] from the Koin scope of the callbacks owner.
 */
internal class CoreUseCaseProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CoreUseCase {
    override fun invoke(): CoreUseCase {
        // Each call does a fresh lookup. Whether it returns the same instance depends on how
        // CoreUseCase is defined in Koin.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
