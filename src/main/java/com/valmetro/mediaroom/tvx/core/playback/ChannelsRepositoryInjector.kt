package com.valmetro.mediaroom.tvx.core.playback

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ChannelsRepositoryInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    /**
     * Each call resolves afresh from the current Koin scope, with qualifier and parameters passed
     * through unchanged to get.
     */
    override fun invoke() = callbacks.getKoinScope().get<ChannelsRepository>(qualifier, parameters)
}
