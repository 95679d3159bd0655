/*
 * Builds Strings from the Android Context, the Json parser, the user held in SdkCache, the
 * StringsApi and the JsonCache, all resolved from the scope.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import android.content.Context
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.api.StringsApi
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.JsonCache
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StringsDefinition : (Scope, ParametersHolder) -> Strings {
    override fun invoke(scope: Scope, params: ParametersHolder): Strings {
        // The arguments are positional, so their order has to match the order of the Strings
        // constructor's parameters.
        return Strings(
            scope.get<Context>(),
            scope.get<Json>(),
            scope.get<SdkCache>().user,
            scope.get<StringsApi>(),
            scope.get<JsonCache>()
        )
    }
}
