/*
 * Registers the playback feature's dependencies with Koin: view models for the playback, episode
 * list, guide and recordings screens, plus singleton use cases and mappers for casting, cast
 * bookmarks, binge watching and restart. Most singletons are bound to their interface type, so
 * consumers ask for the interface. Several pass the SDK's user-scoped `sdk.forUser` directly
 * instead of resolving it from the graph. Coroutine scopes, dispatchers and the cast `Json`
 * instance are resolved by qualifier.
 */
package com.valmetro.mediaroom.tvx.core.playback.di

import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.RestartUseCaseImpl
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.CastUseCaseImpl
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.bookmark.CastBookmarkUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.bookmark.CastBookmarkUseCaseImpl
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.CastMediaMetadataMapper
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.CastMediaMetadataMapperImpl
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.CastMessageMapper
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.CastMessageMapperImpl
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeWatchingUseCase
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeWatchingUseCaseImpl
import com.valmetro.mediaroom.tvx.core.playback.ui.episodelist.EpisodeListViewModel
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideViewModel
import com.valmetro.mediaroom.tvx.core.playback.ui.recordings.RecordingsViewModel
import com.valmetro.mediaroom.tvx.sdk.di.appCoroutineScopeQualifier
import com.valmetro.mediaroom.tvx.sdk.di.ioDispatcherQualifier
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin module definition for playback-related dependencies
 */
internal val playbackModule = module {

    // The eighth constructor argument comes from the parameters given when the view model is
    // requested, so callers must supply one. All other arguments are resolved from the graph.
    viewModel { params -> PlaybackViewModel(get(), get(), get(), get(), get(), get(), get(), params.get(), restartUseCase = get()) }

    viewModelOf(::EpisodeListViewModel)

    // Written out by hand because the fourth argument is `sdk.forUser`, not a graph lookup.
    viewModel { GuideViewModel(get(), get(), get(), sdk.forUser, get(), get(), get()) }

    viewModelOf(::RecordingsViewModel)

    single<CastBookmarkUseCase> { CastBookmarkUseCaseImpl(sdk.forUser, get(), get(ioDispatcherQualifier)) }

    // The qualified lookup picks the cast-specific `Json` defined at the end of this module.
    single<CastMessageMapper> { CastMessageMapperImpl(get(), get(castJsonQualifier)) }

    singleOf(::CastMediaMetadataMapperImpl) { bind<CastMediaMetadataMapper>() }

    // Receives the application-wide coroutine scope, so its work is not tied to any one screen's
    // lifetime.
    single<CastUseCase> { CastUseCaseImpl(androidContext(), get(), get(), get(appCoroutineScopeQualifier)) }

    single<BingeWatchingUseCase> {
        BingeWatchingUseCaseImpl(
            appConfigs = get(),
            userUseCases = sdk.forUser,
            appCoroutineScope = get(appCoroutineScopeQualifier),
            ioDispatcher = get(ioDispatcherQualifier)
        )
    }

    singleOf(::RestartUseCaseImpl) { bind<RestartUseCase>() }

    // `ignoreUnknownKeys` lets payloads with extra fields decode without failing. `encodeDefaults`
    // writes properties even when they equal their default values.
    single(castJsonQualifier) {
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
