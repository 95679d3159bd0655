package com.valmetro.mediaroom.tvx.sdk.di

import android.content.Context
import java.io.File
import okhttp3.Cache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheDefinition : (Scope, ParametersHolder) -> Cache {
    override fun invoke(scope: Scope, params: ParametersHolder): Cache {
        // Cache files sit in their own subfolder of cacheDir, apart from the mmkv folder. 268435456 = 256 × 1024 ×
        // 1024.
        val cacheDir = File(scope.get<Context>().cacheDir, "http_cache")
        // 256 MiB HTTP disk cache
        return Cache(cacheDir, 268435456L)
    }
}
