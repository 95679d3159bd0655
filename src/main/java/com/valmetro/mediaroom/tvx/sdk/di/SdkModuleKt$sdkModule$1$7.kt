/*
 * Produces the OkHttpClient by calling build on an OkHttpClient.Builder resolved from Koin, so
 * every client setting comes from that builder definition.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import okhttp3.OkHttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object `SdkModuleKt$sdkModule$1$7` : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient =
        scope.get<OkHttpClient.Builder>().build()
}
