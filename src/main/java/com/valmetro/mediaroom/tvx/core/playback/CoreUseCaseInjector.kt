package com.valmetro.mediaroom.tvx.core.playback

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class CoreUseCaseInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    /**
     * Looks up the callbacks' Koin scope on every call; Koin's get throws when no CoreUseCase
     * definition matches.
     */
    override fun invoke() = callbacks.getKoinScope().get<CoreUseCase>(qualifier, parameters)
}
