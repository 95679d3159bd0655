/*
 * Registers one shared FeatureEnabler built from cached config, user and app state.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnablerImpl
import org.koin.dsl.module

val helperModule = module {
    single<FeatureEnabler> {
         // Needs SdkCache and AppStateProvider defined in some loaded module; resolution fails
         // otherwise.
         FeatureEnablerImpl(
            configJson = get<SdkCache>().configJson,
            user = get<SdkCache>().user,
            appStateProvider = get<AppStateProvider>()
        )
    }
}
