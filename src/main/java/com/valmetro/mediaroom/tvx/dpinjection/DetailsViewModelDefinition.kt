/*
 * Builds a DetailsViewModel for Koin from two Container parameters plus dependencies, most of them
 * resolved from the calling scope. The object has the (Scope, ParametersHolder) function type that
 * Koin uses for definitions, so it can be registered in place of a lambda. The caller must pass
 * both containers in order. The user and the analytics manager come from the global sdk and core
 * objects rather than from the scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.ShowtimeMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DetailsViewModelDefinition : (Scope, ParametersHolder) -> DetailsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DetailsViewModel {
        // The first positional parameter becomes forContainer and the second becomes forChannel.
        // Both have the Container type, so passing them swapped at the call site still compiles.
        val container: Container = parametersHolder.component1()
        val actualContainer: Container = parametersHolder.component2()
        // Every scope.get call needs a registered definition, or creating the view model fails.
        // The user is read from sdk.cache when the view model is built.
        return DetailsViewModel(
            forContainer = container,
            forChannel = actualContainer,
            strings = scope.get<StringsDelegate>(),
            user = sdk.cache.user.value,
            sdkCache = scope.get<SdkCache>(),
            channels = scope.get<ChannelsRepository>(),
            analyticsManager = core.analyticsManager,
            repository = scope.get<DetailsRepository>(),
            recordingsRepository = scope.get<RecordingsRepository>(),
            featureEnabler = scope.get<FeatureEnabler>(),
            appStateProvider = scope.get<AppStateProvider>(),
            showtimeUseCase = scope.get<ShowtimeUseCase>(),
            showtimeMapper = scope.get<ShowtimeMapper>(),
            lookbackUseCase = scope.get<LookbackUseCase>(),
            recordingUseCase = scope.get<DetailsRecordingUseCase>(),
            epgRepository = scope.get<EpgRepository>()
        )
    }
}
