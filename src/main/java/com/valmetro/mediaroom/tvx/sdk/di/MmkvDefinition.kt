/*
 * Sets up MMKV with its root in the mmkv subfolder of cacheDir and debug logging, then returns the
 * default MMKV instance.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import android.content.Context
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MmkvDefinition : (Scope, ParametersHolder) -> MMKV {
    override fun invoke(scope: Scope, params: ParametersHolder): MMKV {
        // initialize has to come before defaultMMKV, which needs a root directory to be set.
        MMKV.initialize(scope.get<Context>(), scope.get<Context>().cacheDir.absolutePath + "/mmkv", MMKVLogLevel.LevelDebug)
        return MMKV.defaultMMKV()
    }
}
