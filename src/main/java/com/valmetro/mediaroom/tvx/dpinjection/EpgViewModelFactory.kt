/*
 * Assembles an EpgViewModel from the EPG, channel and feature dependencies in the Koin scope, the
 * user and config JSON held by the SdkCache, and the global string provider, passing coreUseCase
 * by name so its type is inferred from that constructor parameter.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.sdk

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EpgViewModelFactory : (Scope, ParametersHolder) -> EpgViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EpgViewModel {
        // Dependencies are resolved in this order before being passed on
        val repository = scope.get<EpgRepository>()
        val user = scope.get<SdkCache>().user
        val configJson = scope.get<SdkCache>().configJson
        val forStrings = sdk.forStrings
        val channelsRepository = scope.get<ChannelsRepository>()
        val featureEnabler = scope.get<FeatureEnabler>()
        val appStateProvider = scope.get<AppStateProvider>()
        // Arguments are positional and follow the constructor's order, not the resolution order
        // above: appStateProvider comes before featureEnabler and channelsRepository.
        return EpgViewModel(
            repository,
            user,
            configJson,
            forStrings,
            appStateProvider,
            featureEnabler,
            channelsRepository,
            coreUseCase = scope.get(),
        )
    }
}
