/*
 * Supplies the shared MutableSingle that holds the ConfigJson, starting from a ConfigJson built
 * with no arguments.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigJsonSingleDefinition : (Scope, ParametersHolder) -> MutableSingle<ConfigJson> {
    /**
     * It is registered as a single, so all consumers share this one holder.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MutableSingle<ConfigJson> = MutableSingle(ConfigJson())
}
