package com.valmetro.mediaroom.tvx.core.playback

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class SdkCacheInjector(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): () -> Any {
    /**
     * The result is typed Any, so the caller must cast it. A missing SdkCache definition makes get
     * throw.
     */
    override fun invoke() = callbacks.getKoinScope().get<SdkCache>(qualifier, parameters)
}
